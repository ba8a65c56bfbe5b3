/*
 * Builds in code a bottom sheet for choosing a constellation. A dimmed full-screen RelativeLayout
 * holds a white vertical panel with a blue top strip, three rows of four clickable cells, and a
 * cancel button. Each cell stacks a gender-dependent icon over a name from the wo_xingzuo_arr
 * string array, and the cell matching the given name gets a dark background. A tapped cell writes
 * its name into the view set by setTargetView. Every click runs dismiss, which blocks taps, slides
 * the panel away and lets ConstellationDismissListener do the actual close. The dismissing flag
 * keeps back presses from starting a second slide.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

/**
 * 星座选择对话框
 * 
 * 
 */
public final class ConstellationDialog extends BaseDialog {
    
    public LinearLayout panel;
    public LinearLayout.LayoutParams itemParams;
    public RelativeLayout.LayoutParams containerParams;
    public Activity activity;
    public EmojiTextView targetView;
    public EmojiTextView topDivider;
    public EmojiTextView cancelButton;
    public EmojiTextView divider;

    public LinearLayout row1;
    public RelativeLayout cell0;
    public ImageView icon0;
    public EmojiTextView label0;

    public RelativeLayout cell1;
    public ImageView icon1;
    public EmojiTextView label1;

    public RelativeLayout cell2;
    public ImageView icon2;
    public EmojiTextView label2;

    public RelativeLayout cell3;
    public ImageView icon3;
    public EmojiTextView label3;

    public LinearLayout row2;
    public RelativeLayout cell4;
    public ImageView icon4;
    public EmojiTextView label4;

    public RelativeLayout cell5;
    public ImageView icon5;
    public EmojiTextView label5;

    public RelativeLayout cell6;
    public ImageView icon6;
    public EmojiTextView label6;

    public RelativeLayout cell7;
    public ImageView icon7;
    public EmojiTextView label7;

    public LinearLayout row3;
    public RelativeLayout cell8;
    public ImageView icon8;
    public EmojiTextView label8;

    public RelativeLayout cell9;
    public ImageView icon9;
    public EmojiTextView label9;

    public RelativeLayout cell10;
    public ImageView icon10;
    public EmojiTextView label10;

    public RelativeLayout cell11;
    public ImageView icon11;
    public EmojiTextView label11;

    /**
     * The twelve icons in cell order, filled near the end of the constructor. setGender indexes
     * them in parallel with the icon id arrays.
     */
    public ImageView[] avatarViews = null;
    public EmojiTextView[] labelViews = new EmojiTextView[] { label0, label1, label2, label3, label4, label5, label6, label7, label8,
            label9, label10, label11 };
    /**
     * The twelve cells in display order, left to right and top to bottom. highlightSelected
     * indexes this array by the position of a name in constellationNames.
     */
    public RelativeLayout[] itemLayouts = null;

    /**
     * Package-visible so ConstellationDismissListener can clear it. It is true while the slide-out
     * runs.
     */
    boolean dismissing;

    /**
     * Male icon drawables, one per cell, applied by setGender when gender is 1. Position i is used
     * for the cell showing constellationNames[i].
     */
    public int[] maleIconIds = new int[] { R.drawable.k30_xz_nan2, R.drawable.k30_xz_nan10, R.drawable.k30_xz_nan4,
            R.drawable.k30_xz_nan12, R.drawable.k30_xz_nan5, R.drawable.k30_xz_nan11, R.drawable.k30_xz_nan6, R.drawable.k30_xz_nan9,
            R.drawable.k30_xz_nan8, R.drawable.k30_xz_nan3, R.drawable.k30_xz_nan1, R.drawable.k30_xz_nan7 };

    /**
     * Female icon drawables in the same cell order, used for gender 0 and for any value other than
     * 1.
     */
    public int[] femaleIconIds = new int[] { R.drawable.k30_xz_nv2, R.drawable.k30_xz_nv10, R.drawable.k30_xz_nv4,
            R.drawable.k30_xz_nv12, R.drawable.k30_xz_nv5, R.drawable.k30_xz_nv11, R.drawable.k30_xz_nv6, R.drawable.k30_xz_nv9,
            R.drawable.k30_xz_nv8, R.drawable.k30_xz_nv3, R.drawable.k30_xz_nv1, R.drawable.k30_xz_nv7 };

    /**
     * Loaded from R.array.wo_xingzuo_arr. The constructor reads indices 0 to 11, so the array
     * needs at least twelve entries.
     */
    public String[] constellationNames;
    /**
     * Read by ConstellationDismissListener to make the background clickable again.
     */
    public RelativeLayout rootLayout;

    /**
     * gender picks the icon set, and text is the name to highlight and must not be null; context
     * is cast to Activity. Order matters. panel must exist before the strip, rows and cancel
     * button, because each helper adds to panel only when it is non-null. The icon and cell arrays
     * must be filled before setGender and highlightSelected run.
     */
    public ConstellationDialog(Context context, int gender, String text) {
        super(context);
        selectedText = "";
        activity = (Activity) context;
        constellationNames = context.getResources().getStringArray(R.array.wo_xingzuo_arr);
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(activity);
        rootLayout.setBackgroundColor(0x80000000);
        rootLayout.setLayoutParams(containerParams);
        rootLayout.setOnClickListener(this);
        setContentView(rootLayout);
        // createRow(false) does not attach the panel anywhere, so it is added to rootLayout on the
        // next line.
        panel = createRow(false);
        rootLayout.addView(panel);

        // With border true, the helper builds the 10-unit blue strip and adds it to panel; text
        // and cell are ignored in that branch.
        EmojiTextView textview = createLabel(null, true, null);
        topDivider = textview;

        // createRow(true) appends this 202-unit row to panel at once, so rows appear in creation
        // order.
        row1 = createRow(true);

        // Each cell is a 269 by 202 unit RelativeLayout with an icon 46 units and a label 118
        // units from its top, both centred. A 2-unit vertical divider follows each cell, so a row
        // spans 4 × 269 + 4 × 2 = 1084 units.
        cell0 = createCell(row1);
        icon0 = createIcon(cell0);
        // setGender at the end of the constructor replaces every icon's background, so this value
        // is overwritten.
        icon0.setBackgroundResource(R.drawable.k30_xz_nan2);
        label0 = createLabel(constellationNames[0], false, cell0);
        divider = createDivider(true);
        row1.addView(divider);

        cell1 = createCell(row1);
        icon1 = createIcon(cell1);
        icon1.setBackgroundResource(R.drawable.k30_xz_nan2);
        label1 = createLabel(constellationNames[1], false, cell1);
        divider = createDivider(true);
        row1.addView(divider);

        cell2 = createCell(row1);
        icon2 = createIcon(cell2);
        icon2.setBackgroundResource(R.drawable.k30_xz_nan2);
        label2 = createLabel(constellationNames[2], false, cell2);
        divider = createDivider(true);
        row1.addView(divider);

        cell3 = createCell(row1);
        icon3 = createIcon(cell3);
        icon3.setBackgroundResource(R.drawable.k30_xz_nan2);
        label3 = createLabel(constellationNames[3], false, cell3);
        divider = createDivider(true);
        row1.addView(divider);
        // A 2-unit horizontal divider after each row separates it from the next.
        divider = createDivider(false);
        panel.addView(divider);

        row2 = createRow(true);

        cell4 = createCell(row2);
        icon4 = createIcon(cell4);
        icon4.setBackgroundResource(R.drawable.k30_xz_nan2);
        label4 = createLabel(constellationNames[4], false, cell4);
        divider = createDivider(true);
        row2.addView(divider);

        cell5 = createCell(row2);
        icon5 = createIcon(cell5);
        icon5.setBackgroundResource(R.drawable.k30_xz_nan2);
        label5 = createLabel(constellationNames[5], false, cell5);
        divider = createDivider(true);
        row2.addView(divider);

        cell6 = createCell(row2);
        icon6 = createIcon(cell6);
        icon6.setBackgroundResource(R.drawable.k30_xz_nan2);
        label6 = createLabel(constellationNames[6], false, cell6);
        divider = createDivider(true);
        row2.addView(divider);

        cell7 = createCell(row2);
        icon7 = createIcon(cell7);
        icon7.setBackgroundResource(R.drawable.k30_xz_nan2);
        label7 = createLabel(constellationNames[7], false, cell7);
        divider = createDivider(true);

        row2.addView(divider);
        divider = createDivider(false);
        panel.addView(divider);

        row3 = createRow(true);

        cell8 = createCell(row3);
        icon8 = createIcon(cell8);
        icon8.setBackgroundResource(R.drawable.k30_xz_nan2);
        label8 = createLabel(constellationNames[8], false, cell8);
        divider = createDivider(true);


        row3.addView(divider);

        cell9 = createCell(row3);
        icon9 = createIcon(cell9);
        icon9.setBackgroundResource(R.drawable.k30_xz_nan2);
        label9 = createLabel(constellationNames[9], false, cell9);
        divider = createDivider(true);


        row3.addView(divider);
        cell10 = createCell(row3);
        icon10 = createIcon(cell10);
        icon10.setBackgroundResource(R.drawable.k30_xz_nan2);
        label10 = createLabel(constellationNames[10], false, cell10);
        divider = createDivider(true);


        row3.addView(divider);

        cell11 = createCell(row3);
        icon11 = createIcon(cell11);
        icon11.setBackgroundResource(R.drawable.k30_xz_nan2);
        label11 = createLabel(constellationNames[11], false, cell11);
        divider = createDivider(true);

 
        row3.addView(divider);
        divider = createDivider(false);
        panel.addView(divider);
        // Cancel button params: 924 by 135 units, centred, 113 units below the last divider. With
        // the 10-unit strip, three 202-unit rows and three 2-unit dividers, the content uses 870
        // of the panel's 913 units.
        itemParams = new LinearLayout.LayoutParams(toPixels(924), toPixels(135));
        itemParams.gravity = Gravity.CENTER_HORIZONTAL;
        itemParams.topMargin = toPixels(113);
        EmojiTextView item = new EmojiTextView(activity);
        item.setOnClickListener(this);
        item.setBackgroundResource(R.drawable.share_cancel_bg);
        item.setText(AppUtils.getString2(activity, R.string.quxiao));
        item.setGravity(Gravity.CENTER);
        item.setTextColor(activity.getResources().getColor(R.color.white));
        setTextSizePx(item, 60);
        item.setLayoutParams(itemParams);
        if(panel != null){
            panel.addView(item);
        }

        // Kept for the identity check in onClick and for the clickability toggling in dismiss and
        // the listener.
        cancelButton = item;

        // Both arrays list views in the same order as constellationNames, which setGender and
        // highlightSelected rely on.
        avatarViews = new ImageView[] {icon0, icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, icon10, icon11 };
        itemLayouts = new RelativeLayout[] { cell0, cell1, cell2, cell3, cell4, cell5, cell6, cell7, cell8, cell9, cell10, cell11 };
        // Must run after avatarViews is filled, because it indexes it.
        setGender(gender);
        highlightSelected(text);
    }

    /**
     * Creates a wrap-content ImageView centred horizontally, 46 units from the cell top, and adds
     * it to the cell when the cell is non-null. containerParams is left holding its params.
     */
    private ImageView createIcon(RelativeLayout layout) {
        containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerParams.topMargin = toPixels(46);
        containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ImageView icon = new ImageView(activity);
        icon.setLayoutParams(containerParams);
        if (layout != null) {
            layout.addView(icon);
        }

        return icon;
    }

    /**
     * Horizontal rows are 202 units tall and appended to panel when it exists. The vertical form
     * is the white, bottom-aligned, 913-unit panel itself, which the caller must add to
     * rootLayout.
     */
    private LinearLayout createRow(boolean horizontal) {
        LinearLayout group = new LinearLayout(activity);
        if (horizontal) {
            group.setOrientation(LinearLayout.HORIZONTAL);
            itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(202));
            group.setLayoutParams(itemParams);
            if(panel != null){
                panel.addView(group);
            }

        } else {
            containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(913));
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            group.setLayoutParams(containerParams);
            group.setBackgroundColor(Color.WHITE);
            group.setOrientation(LinearLayout.VERTICAL);

        }
        return group;
    }

    /**
     * The cell, not its icon or label, gets the click listener and the select_constellation
     * background, so onClick compares against cells. The params are passed to addView rather than
     * set on the view.
     */
    private RelativeLayout createCell(LinearLayout row) {
        itemParams = new LinearLayout.LayoutParams(toPixels(269), toPixels(202));

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setOnClickListener(this);
        layout.setBackgroundResource(R.drawable.select_constellation);

        if (row != null) {
            row.addView(layout, itemParams);
        }
        return layout;
    }

    /**
     * With border true, creates the blue top strip and adds it to panel. Otherwise it creates a
     * black, centred label at text size 47, placed 118 units from the cell top below the icon, and
     * adds it to cell when non-null.
     */
    private EmojiTextView createLabel(String text, boolean border, RelativeLayout cell) {
        EmojiTextView textview = new EmojiTextView(activity);
        if (border) {
            itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(10));
            textview.setBackgroundColor(activity.getResources().getColor(R.color.general_blue));
            textview.setLayoutParams(itemParams);
            if(panel != null){
                panel.addView(textview);
            }

        } else {
            containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            containerParams.topMargin = toPixels(118);
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textview.setGravity(Gravity.CENTER);
            textview.setText(text);
            textview.setTextColor(0xFF000000);
            setTextSizePx(textview, 47);
            textview.setLayoutParams(containerParams);
            if(cell != null){
                cell.addView(textview);
            }

        }
        return textview;
    }

    /**
     * Sets each icon's background from the id array chosen by gender: 1 gives maleIconIds, while 0
     * and every other value give femaleIconIds. Both arrays have twelve entries, one per icon.
     */
    private void setGender(int gender) {
        switch (gender) {
        case 0:
            for (int i = 0; i < avatarViews.length; i++) {
                avatarViews[i].setBackgroundResource(femaleIconIds[i]);
            }
            break;
        case 1:
            for (int i = 0; i < avatarViews.length; i++) {
                avatarViews[i].setBackgroundResource(maleIconIds[i]);
            }
            break;
        default:
            for (int i = 0; i < avatarViews.length; i++) {
                avatarViews[i].setBackgroundResource(femaleIconIds[i]);
            }
            break;
        }

    }

    /**
     * Null is ignored. The size is scaled by toPixels and applied in raw pixels, so it follows the
     * width scaling, not the font-scale setting.
     */
    private void setTextSizePx(EmojiTextView tv, int fontPxSize) {
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(fontPxSize));
        }
    }
    public String selectedText ;
    /**
     * Compares each entry of constellationNames with the argument by exact equals, without
     * trimming. The matching cell gets a plain bg_color_10_black colour and the others get
     * select_constellation back. For example, text equal to constellationNames[5] darkens only
     * cell5, and no match darkens none. The loop indexes the 12-entry itemLayouts by name
     * position, so the name array must not exceed twelve entries.
     */
    private void highlightSelected(String constellation) {
        for (int i = 0; i < constellationNames.length; i++) {
            if (constellation.equals(constellationNames[i])) {
                itemLayouts[i].setBackgroundColor(activity.getResources().getColor(R.color.bg_color_10_black));
            } else {
                itemLayouts[i].setBackgroundResource(R.drawable.select_constellation);
            }
        }
    }

    /**
     * Converts a layout value through AppUtils.scaleWidth for this activity; every size in this
     * dialog goes through it.
     */
    private int toPixels(int w) {
        return AppUtils.scaleWidth(activity, w);
    }

    /**
     * Returns a 2-unit line in separate_line_b2b2b2, full height when vertical and full width
     * otherwise. The caller adds it, which decides where it lands among the siblings.
     */
    private EmojiTextView createDivider(boolean vertical) {
        EmojiTextView divider = new EmojiTextView(activity);
        if (vertical) {
            itemParams = new LinearLayout.LayoutParams(toPixels(2), LayoutParams.MATCH_PARENT);
        } else {
            itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(2));
        }

        divider.setBackgroundColor(activity.getResources().getColor(R.color.separate_line_b2b2b2));
        divider.setLayoutParams(itemParams);

        return divider;
    }

    /**
     * Null keeps the previous target. A target must be set before a cell is tapped, because
     * onClick writes to it with no null check.
     */
    public final void setTargetView(EmojiTextView textview) {
        if (textview != null) {
            targetView = textview;
        }
    }

    /**
     * Starts the close rather than finishing it. It sets dismissing, blocks background and cancel
     * taps, and slides the panel down by 1.1 times its own height over 250 ms.
     * ConstellationDismissListener does the real close when the slide ends.
     */
    @Override
    public final void dismiss() {
        dismissing = true;
        rootLayout.setClickable(false);
        cancelButton.setClickable(false);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.1f);
        animation.setDuration(250);
        // Without this listener, the flag and disabled clicks would stay in place and the window
        // would stay open.
        animation.setAnimationListener(new ConstellationDismissListener(this));
        panel.startAnimation(animation);
        panel.setVisibility(View.GONE);
    }

    /**
     * Every click starts the close first, so a background tap just dismisses. A tap on cell i
     * writes constellationNames[i] into targetView, matching the label built for that cell. The
     * tapped cell is not recoloured.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == cancelButton) {
            dismiss();
        } else if (view == cell0) {
            targetView.setText(constellationNames[0]);
        } else if (view == cell1) {
            targetView.setText(constellationNames[1]);
        } else if (view == cell2) {
            targetView.setText(constellationNames[2]);
        } else if (view == cell3) {
            targetView.setText(constellationNames[3]);
        } else if (view == cell4) {
            targetView.setText(constellationNames[4]);
        } else if (view == cell5) {
            targetView.setText(constellationNames[5]);
        } else if (view == cell6) {
            targetView.setText(constellationNames[6]);
        } else if (view == cell7) {
            targetView.setText(constellationNames[7]);
        } else if (view == cell8) {
            targetView.setText(constellationNames[8]);
        } else if (view == cell9) {
            targetView.setText(constellationNames[9]);
        } else if (view == cell10) {
            targetView.setText(constellationNames[10]);
        } else if (view == cell11) {
            targetView.setText(constellationNames[11]);
        }
    }

    /**
     * Back is consumed every time. It starts dismiss only if no slide is running and returns true
     * either way; other keys go to the base class.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!dismissing) {
                dismiss();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Shows the window, then runs a 250 ms translate animation on panel and sets it visible again,
     * since an earlier dismiss left it GONE.
     */
    @Override
    public final void show() {
        super.show();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(250);
        panel.startAnimation(animation);
        panel.setVisibility(View.VISIBLE);
    }

    /**
     * Calls BaseDialog.dismiss, skipping the animated override; ConstellationDismissListener uses
     * it once the slide ends.
     */
    final void dismissSuper() {
        super.dismiss();
    }

}

/*
 * Builds in code a bottom sheet for picking an age bracket. A dimmed full-screen RelativeLayout
 * holds a white vertical panel with a blue top strip, three rows of two text items separated by
 * dividers, and a cancel button. The constructor colours the item whose text equals the given
 * string. setTargetView names the view a tapped item writes its label into. Every click runs
 * dismiss, which blocks taps, slides the panel down and leaves the real close to
 * AgeDialogDismissListener. The shared dismissing flag lets onKeyDown ignore back presses while
 * that slide runs.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.EmojiTextView;

/**
 * 年龄段选择对话框
 * 
 * 
 */
public final class AgeSelectDialog extends BaseDialog {
    public LinearLayout panel;
    /**
     * Scratch layout params reassigned by each create helper. Only the value set just before a
     * view is configured matters to that view.
     */
    public LinearLayout.LayoutParams itemParams;
    /**
     * Starts as the full-screen params for rootLayout, then is overwritten with the panel's
     * bottom-aligned params inside createGroup(false).
     */
    public RelativeLayout.LayoutParams containerParams;
    public Activity activity;

    public EmojiTextView targetView;

    public EmojiTextView topDivider;
    EmojiTextView cancelButton;

    private EmojiTextView divider;

    public LinearLayout group70s;
    private EmojiTextView item70q;
    private EmojiTextView item70s;

    public LinearLayout group80s;
    private EmojiTextView item80s;
    private EmojiTextView item90s;

    public LinearLayout group00s;
    private EmojiTextView item00s;
    private EmojiTextView item10s;

    /**
     * The six age items in on-screen order, filled at the end of the constructor.
     * highlightSelected walks this array, so it must be set before that call.
     */
    public EmojiTextView[] ageItems = null;

    /**
     * Full-screen dimmed container. AgeDialogDismissListener also reads it to re-enable its clicks
     * after the slide.
     */
    RelativeLayout rootLayout;

    /**
     * True from the start of dismiss until the slide-out ends. onKeyDown checks it so a back press
     * during the animation does not start another slide.
     */
    public boolean dismissing;

    /**
     * text is the currently chosen age label and must not be null. context must be an Activity,
     * because it is cast to one. Helpers attach views to panel only when it is non-null, so panel
     * has to be created before the strip, rows and cancel button.
     */
    public AgeSelectDialog(Context context, String text) {
        super(context);
        activity = (Activity) context;
        containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(activity);
        // 0x80000000 is black at alpha 0x80, about half opaque, which dims the screen behind the
        // sheet.
        rootLayout.setBackgroundColor(0x80000000);
        rootLayout.setLayoutParams(containerParams);
        // Taps on the dimmed area reach onClick, which closes the dialog.
        rootLayout.setOnClickListener(this);
        setContentView(rootLayout);

        // panel is still null during this call, so the new vertical group is attached to
        // rootLayout and not to itself. It is bottom aligned and 913 scaled units tall.
        panel = createGroup(false);

        // With border true, the helper adds a 10-unit blue strip straight to panel; text and group
        // are unused in that branch.
        EmojiTextView border = createItem(null, true, null);
        topDivider = border;

        LinearLayout group = createGroup(true);
        group70s = group;
        // Each row holds two 540-unit items around a 2-unit vertical divider, 1082 units in total.
        // Items add themselves to the group, and the divider is added here so it sits between
        // them.
        item70q = createItem(AppUtils.getString2(activity, R.string.wo_age_70q), false, group70s);
        divider = createDivider(true);
        group70s.addView(divider);
        item70s = createItem(AppUtils.getString2(activity, R.string.wo_age_70), false, group70s);

        // A 2-unit horizontal divider under each row separates the rows.
        divider = createDivider(false);
        panel.addView(divider);

        group = createGroup(true);
        group80s = group;
        item80s = createItem(AppUtils.getString2(activity, R.string.wo_age_80), false, group80s);
        divider = createDivider(true);
        group80s.addView(divider);
        item90s = createItem(AppUtils.getString2(activity, R.string.wo_age_90), false, group80s);

        divider = createDivider(false);
        panel.addView(divider);

        group = createGroup(true);
        group00s = group;
        item00s = createItem(AppUtils.getString2(activity, R.string.wo_age_00), false, group00s);
        divider = createDivider(true);
        group00s.addView(divider);
        item10s = createItem(AppUtils.getString2(activity, R.string.wo_age_10), false, group00s);
        divider = createDivider(false);
        panel.addView(divider);

        // Fresh params for the cancel button: 924 by 135 units, centred, 113 units below the last
        // divider. The panel content totals 10 + 3×202 + 3×2 + 113 + 135 = 870 of the panel's 913
        // units.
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
        // Kept so onClick can recognise the cancel tap, and so dismiss and the listener can toggle
        // its clickability.
        cancelButton = item;

        // Order matches the screen, left to right and top to bottom.
        ageItems = new EmojiTextView[] { item70q, item70s, item80s, item90s, item00s, item10s };
        highlightSelected(text);
    }

    /**
     * Converts a layout value through AppUtils.scaleWidth for this activity; every size in the
     * dialog goes through it.
     */
    private int toPixels(int w) {
        return AppUtils.scaleWidth(activity, w);
    }

    /**
     * With border true, creates the blue top strip and adds it to panel. Otherwise it creates a
     * clickable, centred, 540-unit-wide general_blue item at text size 57 and adds it to group
     * when group is non-null. Either way the view is returned and itemParams is left holding its
     * params.
     */
    private EmojiTextView createItem(String text, boolean border, LinearLayout group) {
        EmojiTextView textview = new EmojiTextView(activity);
        if (border) {
            itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, toPixels(10));
            textview.setBackgroundColor(activity.getResources().getColor(R.color.general_blue));
            textview.setLayoutParams(itemParams);
            if(panel != null){
                panel.addView(textview);
            }

        } else {
            itemParams = new LinearLayout.LayoutParams(toPixels(540), LayoutParams.MATCH_PARENT);
            textview.setGravity(Gravity.CENTER);
            textview.setOnClickListener(this);
            textview.setText(text);
            textview.setTextColor(activity.getResources().getColor(R.color.general_blue));
            setTextSizePx(textview, 57);

            textview.setLayoutParams(itemParams);
            if(group != null){
                group.addView(textview);
            }

        }
        return textview;
    }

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
     * Null is ignored. The size is scaled through toPixels and applied in raw pixels, so it
     * follows the width scaling rather than the user's font-scale setting.
     */
    private void setTextSizePx(EmojiTextView tv, int fontPxSize) {
        if (tv != null) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, toPixels(fontPxSize));
        }
    }

    /**
     * Compares age with each item's trimmed text using exact, case-sensitive equals. Matches get
     * the opaque 0xFFFB5859 colour and the rest general_blue, so no match leaves every item blue.
     * age must be non-null because equals is called on it.
     */
    private void highlightSelected(String age) {
        for (int i = 0; i < ageItems.length; i++) {
            if (age.equals(ageItems[i].getText().toString().trim())) {
                ageItems[i].setTextColor(0xFFFB5859);
            } else {
                ageItems[i].setTextColor(activity.getResources().getColor(R.color.general_blue));
            }
        }
    }

    /**
     * Horizontal groups are 202-unit-tall rows appended to panel when it exists. The vertical form
     * is the white panel itself, bottom aligned and added to rootLayout when that exists.
     */
    private LinearLayout createGroup(boolean horizontal) {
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
            if(rootLayout != null){
                rootLayout.addView(group);
            }

        }
        return group;
    }

    /**
     * A null argument keeps the previous target. A target must be set before any age item is
     * tapped, since onClick writes into it without a null check.
     */
    public final void setTargetView(EmojiTextView textview) {
        if (textview != null) {
            targetView = textview;
        }
    }

    /**
     * Starts the close rather than finishing it. It marks dismissing and blocks background and
     * cancel taps. It then starts a 250 ms slide that moves the panel down by 1.1 times its own
     * height, about 1004 units for the 913-unit panel. AgeDialogDismissListener calls dismissSuper
     * when the slide ends.
     */
    @Override
    public final void dismiss() {
        dismissing = true;
        rootLayout.setClickable(false);
        cancelButton.setClickable(false);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.1f);
        animation.setDuration(250);
        // The listener restores the flag and clickability and performs the real close; without it
        // the window would not be dismissed.
        animation.setAnimationListener(new AgeDialogDismissListener(this));
        panel.startAnimation(animation);
        panel.setVisibility(View.GONE);
    }

    /**
     * Every click first starts the close, so choosing an item and tapping the dimmed background
     * both dismiss the sheet. For an age item, that item is recoloured and targetView receives the
     * item's string resource.
     */
    @Override
    public final void onClick(View view) {
        dismiss();
        if (view == cancelButton) {
            dismiss();
        } else if (view == item70q) {
            item70q.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_70q));
        } else if (view == item70s) {
            item70s.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_70));
        } else if (view == item80s) {
            item80s.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_80));
        } else if (view == item90s) {
            item90s.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_90));
        } else if (view == item00s) {
            item00s.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_00));
        } else if (view == item10s) {
            item10s.setTextColor(0xFFFB5859);
            targetView.setText(AppUtils.getString2(activity, R.string.wo_age_10));
        }
    }

    /**
     * Back is always consumed. It starts dismiss only when no slide is running and returns true
     * either way, so the base class never handles it. Other keys go to the base class.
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
     * Shows the window first, then runs a 250 ms translate animation on panel and makes it
     * visible, since an earlier dismiss leaves panel GONE.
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
     * Reaches BaseDialog.dismiss directly, bypassing the animated override; in the shown code only
     * AgeDialogDismissListener calls it.
     */
    final void dismissSuper() {
        super.dismiss();
    }

}

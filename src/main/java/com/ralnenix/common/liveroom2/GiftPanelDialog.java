/*
 * Pop-up list of gift choices, anchored at the bottom, over a dimmed full-screen backdrop.
 * setGifts adds one YYHeaderView per name, tagged with its index and highlighted when it equals
 * selectedIndex, then a final entry tagged -1. show slides the list up. Tapping an entry or the
 * backdrop starts a slide down and, 220 ms later, runs ItemClickRunnable with the tapped view.
 * Back and dismiss play a separate slide-out, and PanelAnimationListener closes the dialog at its
 * end. The dismissing flag and the backdrop's clickable state stop a second tap or key from
 * starting another exit while one is running.
 */
package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

public final class GiftPanelDialog extends BaseDialog {

    public GiftPanelDialog(Context context) {
        super(context);

        root = new RelativeLayout(context);
        // The backdrop shares the dialog's onClick, so a tap outside the list is handled like a
        // tap on an entry, with root as the view.
        root.setOnClickListener(this);
        root.setBackgroundColor(0x66000000);

        itemContainer = new RowLayout(context);
        itemContainer.setBackgroundResource2(R.drawable.gift_num_selected_bg);
        // Starts invisible so the list is not seen before show runs the slide-in.
        itemContainer.setVisibility2(View.INVISIBLE);
        // Clickable so that taps on the list's own background are consumed there and never reach
        // the backdrop's handler.
        itemContainer.setClickable(true);
        itemContainer.setVertical(true);
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.bottomMargin = AppUtils.scaleWidth(getContext(), 150);
        layoutParams.leftMargin = AppUtils.scaleWidth(getContext(), 167);
        root.addView(itemContainer.getView(), layoutParams);

        setContentView(root);
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * gifts and icons are paired by index, so icons needs at least gifts.length entries. Rows are
     * appended and never cleared, so a second call adds a second set. A selectedIndex outside
     * 0..length-1 highlights nothing, while 2 highlights the third row.
     */
    public final void setGifts(String[] gifts, int[] icons, int selectedIndex) {
        giftNames = gifts;
        giftIcons = icons;
        int length = giftNames.length;
        for (int i = 0; i < length; i++) {
            String gift = giftNames[i];
            YYHeaderView itemView = new YYHeaderView(getContext());
            itemView.setMarginsDp(0, 0, 360, 90);
            itemView.update(Integer.valueOf(icons[i]), gift);
            itemView.setOnClickListener2(this);
            // The tag carries the row's index so the click handler can tell which gift was picked.
            // The extra entry below uses -1.
            itemView.setTag2(Integer.valueOf(i));
            if (i == selectedIndex) {
                itemView.setBackgroundColor2(0xffeeeeee);
            } else {
                itemView.setBackgroundColor2(Color.TRANSPARENT);
            }
            itemContainer.addChildWidget((ListBindable) itemView);
        }
        LabelView2 customTxt = new LabelView2(getContext());
        customTxt.setOnClickListener2(this);
        customTxt.setTag2(Integer.valueOf(-1));
        customTxt.setMarginsDp(0, 0, 360, 90);
        customTxt.setTextStyle(17, 36, -16734733);
        customTxt.setText4(getContext().getResources().getString(R.string.yy_gift_zhufu_qita_txt));
        itemContainer.addChildWidget(customTxt);
    }

    @Override
    public final void dismiss() {
        // Set before the animation starts so that onClick and the back key ignore input during the
        // 200 ms slide. PanelAnimationListener clears the flag and makes the backdrop clickable
        // again when the slide ends.
        dismissing = true;
        root.setClickable(false);
        // Moves the list down by 110% of its own height from where it rests, which takes it fully
        // past its bottom edge.
        TranslateAnimation ani = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.1f);
        ani.setDuration(200);
        ani.setAnimationListener(new PanelAnimationListener(this));
        itemContainer.startAnimation(ani);
    }

    // Closes the dialog without playing the exit animation.
    final void dismissImmediately() {
        // Calls the base dismiss directly, because the override above would only start another
        // animation.
        super.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // Taps that arrive while an exit animation is running are dropped.
        if (!dismissing) {
            dismissing = true;
            root.setClickable(false);
            // The 220 ms delay is a little shorter than the 250 ms slide, so ItemClickRunnable
            // receives the tapped view while the list is still leaving. A Handler created here
            // uses the current thread's looper, which is the UI thread for click callbacks.
            new Handler().postDelayed(new ItemClickRunnable(this, view), 220);
            // This slide starts from half the list's height down, not from rest. It has no
            // listener attached, so it does not close the dialog by itself.
            TranslateAnimation ani = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, 1.1f);
            ani.setDuration(250);
            itemContainer.startAnimation(ani);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed. It starts the animated dismiss unless an exit is already
        // running.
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

    @Override
    public final void show() {
        super.show();
        TranslateAnimation ani = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
        ani.setDuration(200);
        // Made visible just before it slides in from one full height below to its laid-out place.
        itemContainer.setVisibility2(View.VISIBLE);
        itemContainer.startAnimation(ani);
    }

    public RowLayout itemContainer;

    RelativeLayout root;

    /**
     * True while an exit animation is under way.
     */
    boolean dismissing;

    OnItemClickListener listener;

    String[] giftNames;

    int[] giftIcons;

    private RelativeLayout.LayoutParams layoutParams;

}

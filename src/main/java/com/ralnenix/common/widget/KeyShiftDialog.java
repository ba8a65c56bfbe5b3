/*
 * Shows a white panel at the bottom of a dimmed full-screen layer, with decrease and increase
 * icons and a centre label holding a signed integer offset. Each icon click steps the offset by
 * one within [minOffset, maxOffset], reports the new value to the OnValueChangedListener and then
 * redraws the label. A tap on the dimmed layer calls dismiss(), which slides the panel down and
 * closes the dialog once the 250 ms animation ends. setListener must be called before the first
 * step that changes the value.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class KeyShiftDialog extends BaseDialog {
    /**
     * The constructor overwrites this with the caller's value without clamping it. An out-of-range
     * start such as 8 with a maximum of 5 blocks increases, while a decrease still moves it to 7.
     */
    int offset = 0;
    /**
     * The range starts as -5..5 and is widened to -6..6 when both AppUtils checks in the
     * constructor pass.
     */
    int maxOffset = 5;
    int minOffset = -5;

    private LabelView valueLabel;
    private ImageButton increaseIcon, decreaseIcon;

    private OnValueChangedListener listener;
    Activity activity;
    ContainerView rootLayout;
    ItemLayout panel;

    public int screenWidth, screenHeight;

    public KeyShiftDialog(Activity act, int initialOffset) {
        super(act);

        if (AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice()) {
            maxOffset = 6;
            minOffset = -maxOffset;
        }

        activity = act;
        screenHeight = AppUtils.getScreenHeight(act);
        screenWidth = AppUtils.getScreenWidth(act);

        // Sizes scale from a 1080-pixel-wide design. At 1080 wide this gives icons of 170, text of
        // 44 and a panel of 500 pixels; at 720 wide it gives 113, 29 and 333.
        int iconSize = screenWidth * 170 / 1080;
        int textSize = screenWidth * 44 / 1080;
        int panelHeight = screenWidth * 500 / 1080;

        rootLayout = new ContainerView(act, -1, -1);
        rootLayout.setBackgroundColor2(0x88000000);
        // Taps on the dimmed layer reach onClick's backdrop branch and close the dialog.
        rootLayout.setOnClickListener2(this);

        panel = new ItemLayout(act);
        panel.setBackgroundColor2(act.getResources().getColor(R.color.white));
        panel.setMargins(0, 0, -1, panelHeight);
        // The panel takes clicks itself, so taps inside it end in onClick's last branch and do not
        // reach the dimmed layer, which keeps the dialog open.
        panel.setOnClickListener2(this);
        rootLayout.addChildWithRule(panel, RelativeLayout.ALIGN_PARENT_BOTTOM);


        decreaseIcon = new ImageButton(act);
        decreaseIcon.setBackground(act.getResources().getDrawable(R.drawable.k30_zb_ly_jd));
        decreaseIcon.setMargins(screenWidth * 134 / 1080, screenWidth * 124 / 1080, iconSize, iconSize);
        decreaseIcon.setOnClickListener2(this);
        panel.addChildWidget(decreaseIcon);

        increaseIcon = new ImageButton(act);
        increaseIcon.setBackground(act.getResources().getDrawable(R.drawable.k30_zb_ly_sd));
        increaseIcon.setMargins(screenWidth * 778 / 1080, screenWidth * 124 / 1080, iconSize, iconSize);
        increaseIcon.setOnClickListener2(this);
        panel.addChildWidget(increaseIcon);

        // This caption sits under the decrease icon and the next one under the increase icon.
        // Their left offsets are close to the icons' and they share a top offset of 324 design
        // pixels.
        LabelView upLabel = new LabelView(act);
        upLabel.setText2(AppUtils.getString2(act, R.string.mv_jiangdiao));
        upLabel.setTextSizePx(textSize);
        upLabel.setTextColor2(AppUtils.getColor2(act, R.color.title_bg_color));
        upLabel.setMargins(screenWidth * 170 / 1080, screenWidth * 324 / 1080, -2, -2);
        panel.addChildWidget(upLabel);

        LabelView downLabel = new LabelView(act);
        downLabel.setText2(AppUtils.getString2(act, R.string.mv_shengdiao));
        downLabel.setTextSizePx(textSize);
        downLabel.setTextColor2(AppUtils.getColor2(act, R.color.title_bg_color));
        downLabel.setMargins(screenWidth * 815 / 1080, screenWidth * 324 / 1080, -2, -2);
        panel.addChildWidget(downLabel);


        valueLabel = new LabelView(act);
        valueLabel.setTextSizePx(screenWidth * 67 / 1080);
        valueLabel.setTextColor2(AppUtils.getColor2(act, R.color.title_bg_color));
        valueLabel.setMargins(screenWidth * 500 / 1080, screenWidth * 175 / 1080, -2,
                -2);
        panel.addChildWidget(valueLabel);

        setContentView(rootLayout.getView());
        // The offset is set only after valueLabel exists so updateValueText can write to it. The
        // listener is not told about the initial value.
        offset = initialOffset;
        updateValueText();
    }

    private void updateValueText() {
        // Positive values get an explicit plus sign, so 3 shows as +3. Negative values already
        // carry their minus (-2 shows as -2), and zero shows as 0.
        if (offset > 0) {
            valueLabel.setText2("+" + offset);
        } else if (offset < 0) {
            valueLabel.setText2("" + offset);
        } else {
            valueLabel.setText2("" + offset);
        }
    }

    public final void setListener(OnValueChangedListener listener) {
        this.listener = listener;
    }

    // Slides the panel down and closes the dialog once the animation has run.
    @Override
    public final void dismiss() {
        // The Handler binds to the calling thread's Looper, so dismiss has to run on a thread that
        // has one, normally the UI thread.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                // If the dialog is already closed, for example because dismiss ran twice quickly,
                // the delayed close does nothing.
                if (KeyShiftDialog.super.isShowing()) {
                    KeyShiftDialog.super.dismiss();
                }
            }
        };
        // The delay matches the animation duration, so the window closes just as the panel
        // finishes sliding out.
        handler.postDelayed(r, 250);

        // Moves the panel down by 1.1 times its own height, taking it fully below where it
        // started.
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.1f);
        anim.setDuration(250);
        panel.startAnimation(anim);
    }

    @Override
    public final void onClick(View v) {
        if (decreaseIcon.getView() == v) {
            // At a bound the click returns early, so neither the listener nor the label changes.
            // For example, at 5 with a maximum of 5, an increase does nothing.
            if (offset <= minOffset) return;
            offset--;
        } else if (increaseIcon.getView() == v) {
            if (offset >= maxOffset) return;
            offset++;
        } else if (v == rootLayout.getView()) {
            dismiss();
            return;
        } else {
            // Clicks on the panel itself end here without touching the value.
            return;
        }
        // The listener gets the new value before the label is redrawn.
        listener.onValueChanged(offset);
        updateValueText();
    }
}

/*
 * Builds a bar of two equal-width text buttons, cancel first and confirm second, in the
 * LinearLayout's default horizontal order. Button width and text size are scaled from the screen
 * width. Every click on either button goes to one OnButtonClickListener along with the clicked
 * TextView. Callers can tell the buttons apart by view or by the fixed ids. Labels come from
 * string resources at construction and can be replaced afterwards through the setters.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class ConfirmCancelBar extends LinearLayout implements View.OnClickListener {
    TextView cancelButton;
    TextView confirmButton;

    public int screenWidth, screenHeight;
    int buttonWidth;
    int textSize;

    /**
     * May be null, in which case onClick drops every click instead of forwarding it.
     */
    private OnButtonClickListener listener;

    public ConfirmCancelBar(Context context, OnButtonClickListener listener) {
        super(context);
        this.listener = listener;

        screenHeight = AppUtils.getScreenHeight(context);
        screenWidth = AppUtils.getScreenWidth(context);

        // Integer arithmetic runs left to right, so each division truncates. On a 1080-pixel-wide
        // screen it yields 558 and then 913; on a 720-pixel one, 372 and then 608. Each button
        // gets half of this, 456 or 304 pixels.
        buttonWidth = screenWidth * 558 / 1080 * 913 / 558;
        // Raw pixel size, applied with COMPLEX_UNIT_PX so no density scaling is added: 57 on a
        // 1080-pixel-wide screen and 38 on a 720-pixel one.
        textSize = screenWidth * 57 / 1080;

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(buttonWidth / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        cancelButton = new TextView(context);
        // A fixed id lets a listener recognise this button through getId(); the confirm button
        // uses 71002.
        cancelButton.setId(71001);
        cancelButton.setText(AppUtils.getString2(getContext(), R.string.quxiao));
        cancelButton.setSingleLine();
        cancelButton.setBackgroundResource(R.drawable.activity_setting_sure);
        cancelButton.setTextColor(context.getResources().getColor(R.color.main_btn_sel));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        cancelButton.setEllipsize(TextUtils.TruncateAt.END);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setPadding(0, 0, 0, 0);

        cancelButton.setOnClickListener(this);
        addView(cancelButton, leftParams);

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(buttonWidth / 2, RelativeLayout.LayoutParams.MATCH_PARENT);
        confirmButton = new TextView(context);
        confirmButton.setId(71002);
        confirmButton.setText(AppUtils.getString2(getContext(), R.string.queding));
        confirmButton.setSingleLine();
        confirmButton.setTextColor(context.getResources().getColor(R.color.main_btn_sel));
        confirmButton.setBackgroundResource(R.drawable.activity_setting_cancel);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        confirmButton.setEllipsize(TextUtils.TruncateAt.END);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setOnClickListener(this);
        addView(confirmButton, params2);
    }

    /**
     * Replaces the resource label set in the constructor; the new text is still single-line and
     * ellipsized at the end.
     */
    public final void setConfirmText(String label) {
        confirmButton.setText(label);
    }

    public final void setCancelText(String label) {
        cancelButton.setText(label);
    }

    @Override
    public final void onClick(View v) {
        v.getId();
        // With no listener, clicks on either button have no effect.
        if (listener != null) {
            listener.onButtonClick(v);
        }
    }

    /** ConfirmDialog2 runs its first action from the confirm button (71002), so the first label is the confirm button's. */
    public final void setFirstButtonText(String label) { setConfirmText(label); }
    /**
     * Pairs the second label with the cancel button, the counterpart of setFirstButtonText.
     */
    public final void setSecondButtonText(String label) { setCancelText(label); }
}

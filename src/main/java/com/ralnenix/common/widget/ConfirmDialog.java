/*
 * Builds a modal confirm box entirely in code. A dim full-screen root holds a centered rounded
 * panel with a message line, a fixed-height slot for an input view, a divider and a row of confirm
 * and cancel buttons. Callers fill it through setMessage or setTitle, addInputView or setContent,
 * and the button setters. The two package listeners read confirmCallback and cancelCallback at tap
 * time, so a callback set any time before the tap is used. Cancel dismisses and then calls back;
 * confirm only calls back.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DrawableUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;

/**
 * 功能：确认按纽框 <br>
 */
public final class ConfirmDialog extends BaseDialog {
	private RelativeLayout root;
    private LinearLayout panel;
    private TextView messageView;
    private TextView confirmButton;
    private TextView cancelButton;
    RelativeLayout inputContainer;
    private Activity activity;

    /**
     * Requires an Activity context, because it is cast here and used to build every view; any
     * other Context throws ClassCastException.
     */
    public ConfirmDialog(Context context) {
        super(context);

        this.activity = ((Activity) context);

       this.getWindow().setSoftInputMode(18);

       ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.root = new RelativeLayout(this.activity);
        // The backdrop sends its clicks to this dialog's own onClick inherited from BaseDialog.
        this.root.setOnClickListener(this);
        this.root.setBackgroundColor(805306368);
        this.panel = new LinearLayout(this.activity);
        this.panel.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The panel spans the width minus a scaled 100 on each side and is centered both ways.
        localLayoutParams2.leftMargin = AppUtils.scaleWidth(getContext(), 100);
        localLayoutParams2.rightMargin = AppUtils.scaleWidth(getContext(), 100);
        localLayoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.root.addView(this.panel, localLayoutParams2);
        //****************圆角白底
        this.panel.setBackgroundDrawable(RoundedDrawables.createSolidRoundRect(-1, AppUtils.scaleWidth(this.activity, 20)));
        this.messageView = new TextView(this.activity);
        // Placeholder until setMessage or setTitle is called.
        this.messageView.setText("hello world");
        // The message and both buttons share the same scaled text size of 57.
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this.activity, 57));
        this.messageView.setTextColor(-16777216);
        this.messageView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams3.topMargin = AppUtils.scaleWidth(this.activity, 60);
        this.panel.addView(this.messageView, localLayoutParams3);
        // The input slot is always added, so the panel reserves its height even when no input view
        // is ever set.
        this.inputContainer = new RelativeLayout(this.activity);
        // j is the shared height of the input slot and of each cell in the button row.
        int j = AppUtils.scaleWidth(this.activity, 130);
        LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, j);
        localLayoutParams4.topMargin = AppUtils.scaleWidth(this.activity, 40);
        localLayoutParams4.leftMargin = AppUtils.scaleWidth(this.activity, 50);
        localLayoutParams4.rightMargin = AppUtils.scaleWidth(this.activity, 50);
        this.panel.addView(this.inputContainer, localLayoutParams4);
        // A TextView with only a background color serves as the thin rule above the buttons.
        TextView localTextView = new TextView(this.activity);
        localTextView.setBackgroundColor(-3355444);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleWidth(this.activity, 2));
        localLayoutParams5.topMargin = AppUtils.scaleWidth(this.activity, 60);
        this.panel.addView(localTextView, localLayoutParams5);
        LinearLayout localLinearLayout = new LinearLayout(this.activity);
        localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams localLayoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.panel.addView(localLinearLayout, localLayoutParams7);
        this.confirmButton = new TextView(this.activity);
        this.confirmButton.setText(AppUtils.getString2(this.activity, R.string.queding));
        this.confirmButton.setGravity(Gravity.CENTER);
        this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this.activity, 57));
        // Both buttons take weight 1 in the horizontal row, with the 2-wide rule between them.
        LinearLayout.LayoutParams localLayoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, j);
        localLayoutParams8.weight = 1.0F;
        this.confirmButton.setTextColor(getContext().getResources().getColor(R.color.general_blue));
        int k = AppUtils.scaleWidth(this.activity, 20);
        // The background joins two round-rect drawables that differ only in fill color through
        // DrawableUtils.createStateDrawable. The cancel button passes the radius k in a different
        // argument slot.
        this.confirmButton.setBackgroundDrawable(DrawableUtils.createStateDrawable(RoundedDrawables.createRoundRect(-1, 0, 0, k, 0), RoundedDrawables.createRoundRect(-1052684, 0, 0, k, 0)));
        localLinearLayout.addView(this.confirmButton, localLayoutParams8);
        // The listener reads confirmCallback only when tapped, so the callback may be set after
        // construction.
        this.confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // The same trick draws the vertical rule between the two buttons, j tall.
        TextView localTextView2 = new TextView(this.activity);
        localTextView2.setGravity(Gravity.CENTER);
        localTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this.activity, 57));
        localTextView2.setBackgroundColor(-3355444);
        LinearLayout.LayoutParams localLayoutParams9 = new LinearLayout.LayoutParams(AppUtils.scaleWidth(this.activity, 2), j);
        localLinearLayout.addView(localTextView2, localLayoutParams9);
        this.cancelButton = new TextView(this.activity);
        this.cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this.activity, 57));
        this.cancelButton.setGravity(Gravity.CENTER);
        this.cancelButton.setTextColor(getContext().getResources().getColor(R.color.general_blue));
        this.cancelButton.setText(AppUtils.getString2(this.activity, R.string.quxiao));
        LinearLayout.LayoutParams localLayoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, j);
        localLayoutParams10.weight = 1.0F;
        this.cancelButton.setBackgroundDrawable(DrawableUtils.createStateDrawable(RoundedDrawables.createRoundRect(-1, 0, 0, 0, k), RoundedDrawables.createRoundRect(-1052684, 0, 0, 0, k)));
        localLinearLayout.addView(this.cancelButton, localLayoutParams10);
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        // The root fills the window, so the backdrop covers the whole screen behind the panel.
        setContentView(this.root, layoutParams);
    }

    /**
     * Null is ignored. An EditText gets the dialog's input text size and background before it is
     * added. Each call adds one more child filling the slot, and earlier views are not removed but
     * stay underneath.
     */
    public final void addInputView(View paramView) {
        if (paramView != null) {
            RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            if ((paramView instanceof EditText)) {
                ((EditText) paramView).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.scaleWidth(this.activity, 50));
                paramView.setBackgroundResource(R.drawable.k30_w_sx_srk1);
            }
            this.inputContainer.addView(paramView, localLayoutParams);
        }
    }

    /**
     * Both fields are read by the click listeners at tap time. When null, confirm does nothing and
     * cancel only dismisses.
     */
    ConfirmDialogListener confirmCallback;
    ConfirmDialogListener cancelCallback;

    /**
     * Sets only the callback; the button keeps its current label.
     */
    public final void setConfirmCallback(ConfirmDialogListener confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public final void setMessage(String paramString) {
        this.messageView.setText(paramString);
    }

    /**
     * Replaces the confirm label and callback together.
     */
    public final void setConfirmButton(String paramString, ConfirmDialogListener confirmDialogListener) {
        this.confirmCallback = confirmDialogListener;
        this.confirmButton.setText(paramString);
    }

    /**
     * These are aliases forwarding to addInputView, setConfirmButton and the cancel field.
     */
    public final void setContent(View view) { addInputView(view); }
    public final void setPositiveButton(String text, ConfirmDialogListener listener) { setConfirmButton(text, listener); }
    public final void setCancelListener(ConfirmDialogListener listener) { this.cancelCallback = listener; }
    // The heading this dialog draws is its message line; Dialog's own title is not shown.
    @Override public final void setTitle(CharSequence title) { this.messageView.setText(title); }
}

/*
 * Builds a modal message box in code. A translucent full-screen backdrop centres a vertical box
 * that holds a background panel with an emoji-capable message text and, below it, a button row.
 * Every size scales design pixels against a 1080 reference by the value held in screenHeight. The
 * row starts as one button; showCustomView and showMessageWithButtons swap it for a
 * ConfirmCancelBar, whose clicks come back through onButtonClick. onClick routes clicks by view
 * id, dismissing the dialog before it runs the stored confirm or cancel action.
 */
package com.ralnenix.emoji.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.ralnenix.common.widget.ConfirmCancelBar;
import com.ralnenix.common.widget.OnButtonClickListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiTextView;

public final class ConfirmDialog extends BaseDialog implements OnButtonClickListener {
    Context context;
    EmojiTextView messageView;
    private ConfirmAction cancelListener;
    TextView confirmButton;
    LinearLayout contentLayout;
    private ConfirmAction confirmListener;
    public int screenWidth;
    public int screenHeight;
    int dialogWidth;
    int textSize;

    public ConfirmDialog(Context context) {
        this(context, false);
    }

    public ConfirmDialog(Context context, boolean fullscreen) {
        super(context);
        if (fullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.context = context;

        // The two fields are filled crosswise from AppUtils. Every size below uses screenHeight,
        // so only the getScreenWidth value affects this layout.
        screenWidth = AppUtils.getScreenHeight(context);
        screenHeight = AppUtils.getScreenWidth(context);

        // Text is 57 px at the 1080 reference; for example, screenHeight 720 gives 57*720/1080 =
        // 38 px.
        textSize = 57 * screenHeight / HEIGHT;


        LayoutParams fillLayout = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        RelativeLayout contentView = new RelativeLayout(context);
        contentView.setBackgroundColor(0x88000000);
        contentView.setLayoutParams(fillLayout);
        setContentView(contentView);

        // Height is 558 of 1080, and the width keeps the 913:558 design ratio; at 720 the height
        // is 372 and the width is 913*372/558 = 608 after integer division.
        int dialogHeight = 558 * screenHeight / HEIGHT;
        dialogWidth = 913 * dialogHeight / 558;
        // The button row is 146 of 1080, which is 97 at 720 after truncation.
        int ButtonHeight = 146 * screenHeight / HEIGHT;
        LayoutParams messageParams = new LayoutParams(dialogWidth, dialogHeight);
        messageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout messageBox = new LinearLayout(context);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(messageBox, messageParams);

        LayoutParams messageViewParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // The message panel takes what the button row leaves, for example 372 - 97 = 275 at 720.
        messageViewParams.height = dialogHeight - ButtonHeight;

        RelativeLayout messageView = new RelativeLayout(context);
        messageView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.k30_sq_tck3));
        messageView.setPadding(0, 0, 0, 0);
        messageBox.addView(messageView, messageViewParams);
        LayoutParams p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);


        // Holds the button row; both show methods empty it and refill it.
        contentLayout = new LinearLayout(context);
        messageBox.addView(contentLayout, p);


        p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Side margins of 50 reference units keep the text off the panel edges; END ellipsizing
        // cuts overflow unless disableEllipsize clears it.
        p.leftMargin = 50 * screenHeight / HEIGHT;
        p.rightMargin = 50 * screenHeight / HEIGHT;

        this.messageView = new EmojiTextView(context);

        this.messageView.setTextColor(0xFF4B4B4B);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.messageView.setEllipsize(TextUtils.TruncateAt.END);
        this.messageView.setGravity(Gravity.CENTER);

        messageView.addView(this.messageView, p);
        p = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);


        confirmButton = new TextView(context);
        // The lone button carries the cancel id, so onClick treats it as cancel: it dismisses the
        // dialog and runs cancelListener only if one has been set.
        confirmButton.setId(BUTTON_CANCEL_ID);
        confirmButton.setText(AppUtils.getString2(context, R.string.queding));
        confirmButton.setSingleLine();
        confirmButton.setTextColor(0xFF4B4B4B);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        confirmButton.setEllipsize(TextUtils.TruncateAt.END);
        confirmButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.k30_sq_tck4));
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setPadding(0, 0, 0, 0);
        confirmButton.setOnClickListener(this);
        contentLayout.addView(confirmButton, p);
    }

    /**
     * Returns this so it can be chained with setMessage.
     */
    public final ConfirmDialog disableEllipsize() {
        messageView.setEllipsize(null);
        return this;
    }

    public final ConfirmDialog setMessage(String message) {
        messageView.setText(message);
        return this;
    }

    /**
     * Reference height in px against which every design size is scaled; the two ids are the values
     * onClick switches on.
     */
    final static int HEIGHT = 1080;
    final static int BUTTON_CANCEL_ID = 71001;
    final static int BUTTON_CONFIRM_ID = 71002;

    @Override
    public final void onButtonClick(View v) {
        onClick(v);
    }

    /**
     * Replaces the button row with a ConfirmCancelBar; only the confirm action is set, so any
     * earlier cancel action remains.
     */
    public final void showCustomView(ConfirmAction confirmListener) {
        this.confirmListener = confirmListener;
        contentLayout.removeAllViews();
        ConfirmCancelBar confirmView = new ConfirmCancelBar(context, this);
        contentLayout.addView(confirmView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    }

    /**
     * Uses the localized confirm and cancel labels from resources.
     */
    public final void showConfirmCancel(ConfirmAction confirmListener, ConfirmAction cancelListener) {
        showMessageWithButtons(AppUtils.getString2(context, R.string.queding), AppUtils.getString2(context, R.string.quxiao), confirmListener, cancelListener);
    }

    public final void showMessageWithButtons(String confirmText, String cancelText, ConfirmAction confirmListener, ConfirmAction cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        // Removes the default button or an earlier bar before adding the new bar, so confirmButton
        // is no longer on screen afterwards.
        contentLayout.removeAllViews();
        ConfirmCancelBar confirmView = new ConfirmCancelBar(context, this);
        confirmView.setConfirmText(confirmText);
        confirmView.setCancelText(cancelText);
        contentLayout.addView(confirmView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    }

    /**
     * Only changes the default button's label, which is off screen once either show method has
     * replaced the row.
     */
    public final void setConfirmText(String t) {
        this.confirmButton.setText(t);
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the action runs, so the action runs after it has closed;
        // any id other than the two constants is ignored.
        switch (v.getId()) {
        case BUTTON_CANCEL_ID:
            dismiss();
            if (this.cancelListener != null) cancelListener.onAction();
            break;

        case BUTTON_CONFIRM_ID:
            dismiss();
            if (this.confirmListener != null) confirmListener.onAction();
            break;

        }
    }
}

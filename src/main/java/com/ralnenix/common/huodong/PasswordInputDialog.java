/*
 * Builds a dimmed full-screen dialog with a centred box holding a title, a single password field
 * and a confirm/cancel bar. All sizes scale from a 1080-wide design. Clicks from the bar reach
 * onButtonClick, which forwards to onClick; it dispatches on the view id to the actions set with
 * setButtonListeners.
 */
package com.ralnenix.common.huodong;

import android.app.Activity;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.widget.ConfirmCancelBar;
import com.ralnenix.common.widget.OnButtonClickListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiEditText;

public final class PasswordInputDialog extends BaseDialog implements OnButtonClickListener {
    /**
     * Despite the name, it only controls whether the confirm button closes the dialog. Cancel
     * always closes it.
     */
    boolean cancelable = true;
    Activity activity;
    public int screenHeight;
    public int screenWidth;
    ConfirmCancelBar keypad;
    TextView titleView;
    public EmojiEditText passwordInput;
    int textSize;
    int dialogWidth;
    private ConfirmAction confirmListener;
    private ConfirmAction cancelListener;
    public PasswordInputDialog(final Activity context) {
        super(context);
        this.activity = context;
        screenHeight = AppUtils.getScreenHeight(context);
        screenWidth = AppUtils.getScreenWidth(context);
        // Text size is 57 px at width 1080, and 38 px at 720.
        textSize = screenWidth*57/1080;
        RelativeLayout.LayoutParams vB = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundColor(0x88000000);
        rl.setLayoutParams(vB);
        this.setContentView(rl);

        // 固定高558
        // 宽与高比值是恒定的 913/558 = 1.637
        int h1 = screenWidth * 558 / 1080;
        dialogWidth = h1 * 913 / 558;
        // 上部高度为总高减去底部按钮区的146
        int h2 = h1 - screenWidth * 146 / 1080;

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(dialogWidth, h1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        rl.addView(layout, layoutParams);


        // 上部
        RelativeLayout.LayoutParams layoutParams_top =
                new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams_top.height = h2;
        RelativeLayout layout3 = new RelativeLayout(context);
        layout3.setBackgroundResource(R.drawable.k30_sq_tck3);
        layout3.setPadding(0, 0, 0, 0);
        layout.addView(layout3, layoutParams_top);
        //下部
        RelativeLayout.LayoutParams layoutParams_buttom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // This dialog is the bar's click listener, so its taps arrive in onButtonClick.
        keypad = new ConfirmCancelBar(context, this);
        layout.addView(keypad, layoutParams_buttom);

        //标题
        RelativeLayout.LayoutParams layoutParams_title = null;
        layoutParams_title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
        layoutParams_title.topMargin = (screenWidth*50/1080);
        layoutParams_title.leftMargin = (screenWidth*50/1080);
        layoutParams_title.rightMargin = (screenWidth*50/1080);
        titleView = new TextView(context);
        titleView.setText(AppUtils.getString2(getContext(), R.string.jrxymm));
        titleView.setSingleLine();
        titleView.setTextColor(0xff4b4b4b);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        layout3.addView(titleView,layoutParams_title);

        //输入框
        RelativeLayout.LayoutParams lp_input = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        lp_input.topMargin = (screenWidth*200/1080);
        lp_input.leftMargin = (screenWidth*50/1080);
        lp_input.rightMargin = (screenWidth*50/1080);
        View comment_password = View.inflate(context, R.layout.edit_pwd, null);

        // The edit_pwd layout's root must be an EmojiEditText, or this cast throws.
        passwordInput = (EmojiEditText) comment_password;
        // Caps input at 20 characters. Filtered emoji trigger PasswordInputListener's toast.
        InputFilter[] filters = {new InputFilter.LengthFilter(20)};
        passwordInput.setFilters(filters);
        passwordInput.setEmojiFilterListener(new PasswordInputListener(this));
        passwordInput.setEmojiHint(AppUtils.getString2(getContext(), R.string.qsrjrhdmm));
        passwordInput.setBackgroundResource(R.drawable.k30_kg_ugc_sh_srk);
        passwordInput.setTextColor(0xff4b4b4b);
        passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        passwordInput.setGravity(Gravity.CENTER_VERTICAL);
        layout3.addView(passwordInput,lp_input);
    }

    /**
     * 设置默认文字
     */
    public final PasswordInputDialog setDefaultText(String str) {
        // Replaces the hint set in the constructor. Returns this so calls can be chained.
        passwordInput.setEmojiHint(str);
        return this;
    }

    /**
     * After this, confirm no longer dismisses the dialog, so the confirm action can validate and
     * close it itself.
     */
    public final void disableCancel() {
        cancelable = false;
    }

    @Override
    public final void onButtonClick(View view) {
        this.onClick(view);
    }

    public final void setButtonListeners(
           ConfirmAction confirmListener, ConfirmAction cancelListener) {
        // Only the two actions are stored. Either may be null, and onClick checks for that before
        // calling.
        String confirm = AppUtils.getString2(getContext(), R.string.queding);
        String cancel = AppUtils.getString2(getContext(), R.string.quxiao);
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public final String getInputText() {
        // Returns the raw field text, which may be empty.
        return passwordInput.getText().toString();
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Cancel hides the keyboard before dismissing, then runs the cancel action if one is
            // set.
            case 71001: // 取消按钮
                AppUtils.hideKeyboard(activity, passwordInput);
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onAction();
                }
                break;

            case 71002: // 确定按钮
                // Confirm dismisses first only when cancelable is still true, then runs the
                // confirm action if one is set. Any other id is ignored.
                if (cancelable) {
                    dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onAction();
                }
                break;

            default:
                break;
        }
    }

}

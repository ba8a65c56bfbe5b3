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

/**
 * A centred dialog that sets an activity password: a title, the password and its confirmation,
 * and a confirm/cancel button bar. Confirm leaves the dialog open, so the confirm listener checks
 * the two fields and closes it.
 */
public final class PasswordSetDialog extends BaseDialog implements OnButtonClickListener {
    Activity activity;
    int screenWidth;
    int textSize;
    TextView titleView;
    EmojiEditText passwordInput;
    EmojiEditText confirmInput;
    private ConfirmAction confirmListener;
    private ConfirmAction cancelListener;

    public PasswordSetDialog(final Activity context) {
        super(context);
        this.activity = context;
        screenWidth = AppUtils.getScreenWidth(context);
        textSize = screenWidth * 57 / 1080;
    }

    /**
     * Builds the dialog: the same 913:x panel as PasswordInputDialog, taller by one input row.
     */
    public final void initViews() {
        RelativeLayout rl = new RelativeLayout(activity);
        rl.setBackgroundColor(0x88000000);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setContentView(rl);

        int h1 = screenWidth * 738 / 1080;
        int dialogWidth = screenWidth * 913 / 1080;
        int h2 = h1 - screenWidth * 146 / 1080;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialogWidth, h1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        rl.addView(layout, layoutParams);

        RelativeLayout.LayoutParams layoutParams_top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, h2);
        RelativeLayout top = new RelativeLayout(activity);
        top.setBackgroundResource(R.drawable.k30_sq_tck3);
        layout.addView(top, layoutParams_top);
        layout.addView(new ConfirmCancelBar(activity, this), new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        RelativeLayout.LayoutParams layoutParams_title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams_title.topMargin = screenWidth * 50 / 1080;
        titleView = new TextView(activity);
        titleView.setText(AppUtils.getString2(getContext(), R.string.jrxymm));
        titleView.setSingleLine();
        titleView.setTextColor(0xff4b4b4b);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        top.addView(titleView, layoutParams_title);

        passwordInput = createInput(AppUtils.getString2(getContext(), R.string.qsr_si_wyszmm));
        top.addView(passwordInput, createInputParams(200));
        confirmInput = createInput(AppUtils.getString2(getContext(), R.string.qsr_qrmm));
        top.addView(confirmInput, createInputParams(380));
    }

    private EmojiEditText createInput(String hint) {
        EmojiEditText input = (EmojiEditText) View.inflate(activity, R.layout.edit_pwd, null);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        input.setEmojiHint(hint);
        input.setBackgroundResource(R.drawable.k30_kg_ugc_sh_srk);
        input.setTextColor(0xff4b4b4b);
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        input.setGravity(Gravity.CENTER_VERTICAL);
        return input;
    }

    private RelativeLayout.LayoutParams createInputParams(int top) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = screenWidth * top / 1080;
        lp.leftMargin = screenWidth * 50 / 1080;
        lp.rightMargin = screenWidth * 50 / 1080;
        return lp;
    }

    public final void setListeners(ConfirmAction confirmListener, ConfirmAction cancelListener) {
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
    }

    public final String getInputText() {
        return passwordInput.getText().toString();
    }

    public final String getConfirmText() {
        return confirmInput.getText().toString();
    }

    @Override
    public final void onButtonClick(View view) {
        this.onClick(view);
    }

    @Override
    public final void onClick(View v) {
        // 71001 is cancel and 71002 is confirm, as in PasswordInputDialog.
        switch (v.getId()) {
            case 71001:
                AppUtils.hideKeyboard(activity, passwordInput);
                dismiss();
                if (cancelListener != null) {
                    cancelListener.onAction();
                }
                break;
            case 71002:
                if (confirmListener != null) {
                    confirmListener.onAction();
                }
                break;
            default:
                break;
        }
    }
}

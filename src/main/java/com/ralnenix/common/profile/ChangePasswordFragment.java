/*
 * Screen for changing the password. setupViews builds a three-field input form, a done label and a
 * loading dialog, and both a label click and the form's done action lead to submitPasswordChange.
 * That method reads the account, new password and confirmation from fields 0, 1 and 2 and stops at
 * the first failing check with a toast. If every check passes, it starts a NetworkListLoader with
 * a ChangePasswordCallback. The loading dialog is shown here and dismissed only by the callback,
 * so setupViews must run before any submission.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.InputListener;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class ChangePasswordFragment extends BaseListFragment implements
        InputListener {
    NetworkListLoader request;
    InputView form;
    LoadingDialog loadingDialog;

    /**
     * Rejects null or empty text and anything shorter than six characters; for example "abc12" (5
     * characters) fails and "abc123" (6) passes.
     */
    private static boolean isValidPassword(String paramString) {
        return (!TextUtils.isEmpty(paramString)) && (paramString.length() >= 6);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; for example an empty
     * account together with a short password shows only the account message. The confirmation is
     * length-checked on its own before the equality test, so a short confirmation that also
     * differs gets the length message, not the mismatch one.
     */
    protected final void submitPasswordChange() {
        FragmentActivity activity = getActivity();
        String account = this.form.getInputText(0);
        String newPassword = this.form.getInputText(1);
        String confirmPassword = this.form.getInputText(2);

        if (TextUtils.isEmpty(account)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.wo_qsrzh));
        } else if (TextUtils.isEmpty(newPassword)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.live_qsrmm));
        } else if (!isValidPassword(newPassword)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.wo_mmcdbz_6_w));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.qqrmm));
        } else if (!isValidPassword(confirmPassword)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.wo_qrmmcdbz_6_w));
        } else if (!newPassword.equals(confirmPassword)) {
            AppUtils.showToast(activity,
                    AppUtils.getString2(activity, R.string.wo_ecsrdmmbyz));
        } else {
            // A new loader is made for each valid submission and kept in the request field,
            // replacing any earlier one.
            request = new NetworkListLoader(getActivity(),
                    "");

            ChangePasswordCallback l = new ChangePasswordCallback(
                    this, newPassword, account);
            request.setListener(l);
            // Shown just before execute so the dialog is up while the request runs;
            // ChangePasswordCallback dismisses it on both success and error.
            loadingDialog.show();
            request.execute();
        }
    }

    @Override
    public final void onDone() {
        submitPasswordChange();
    }

    @Override
    public final void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        mainView.setText(AppUtils.getString2(getActivity(),
                R.string.to_more_changePWD));
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Any touch on the content area hides the soft keyboard, through
        // ChangePasswordTouchListener.
        this.contentView.setTouchListener(new ChangePasswordTouchListener(this));
        FragmentActivity localFragmentActivity = getActivity();
        String[] arrayOfString1 = { "", "", "" };
        String[] arrayOfString2 = { "", "", "" };
        int[] arrayOfInt = new int[0];
        boolean[] arrayOfBoolean1 = { true, true, true };
        boolean[] arrayOfBoolean2 = new boolean[0];

        this.form = new InputView(getActivity());
        this.form.setLayout(15, this.barHeight + 15, -1, 394);
        InputView localInputView = this.form;
        localInputView.marginRight = AppUtils.scaleWidth(getActivity(), 15);
        localInputView.setupFields(260, 3, arrayOfString1, arrayOfString2, arrayOfInt, arrayOfBoolean1, arrayOfBoolean2);
        this.form.setViewId(23909);
        this.form.setInputListener(this);
        this.contentView.addChild(this.form);
        LabelView2 localLabelView2 = new LabelView2(getActivity());
        localLabelView2.setText(AppUtils.getString2(getActivity(), R.string.wancheng));
        localLabelView2.setLayout(0, 228, 760, 117);
        localLabelView2.setTextStyle(17, 57, AppUtils.getColor2(getActivity(),R.color.white));
        localLabelView2.setBackgroundResource(R.drawable.my_frament_exitlogin);
        this.contentView.addChildWithRuleAndAnchor(localLabelView2, 14, 3, this.form.getViewId());
        localLabelView2.setClickListener(new ChangePasswordClickListener(this));
        this.loadingDialog = new LoadingDialog(localFragmentActivity);
        this.loadingDialog.setMessage(AppUtils.getString2(localFragmentActivity,
                R.string.wo_tjxx) + "");
    }
}

/*
 * Email registration screen. setupViews lays out a one-field email form, a SubmitButton whose
 * checked state gates sending, a next button that calls sendEmailCode, and a label that switches
 * to phone registration. sendEmailCode checks in order that the button is checked, that the email
 * is non-empty and that it passes AppUtils.matchesPattern; each failure shows a toast and returns.
 * A valid address goes to the email verification-code endpoint through a NetworkListLoader with an
 * EmailCodeCallback, which dismisses the loading dialog created in setupViews.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public final class EmailRegisterFragment extends BaseListFragment {
    SubmitButton statusBar;
    LoadingDialog loadingDialog;
    InputView form;
    LabelView2 phoneRegisterButton;
    /**
     * Overwritten from form field 0 on every send attempt, even when a check then fails.
     */
    String email;
    public final void sendEmailCode() {
        email = this.form.getInputText(0);

        // The checked state is tested before the email, so while it is unchecked no email problem
        // is reported.
        if (!this.statusBar.isChecked()) {
            AppUtils.showToastRes(this.getActivity(), R.string.wo_qqryydtlkgsyxy);
            return;
        }
        if (this.email.isEmpty()) {
            AppUtils.showToast(this.getActivity(), "你还没有输入你的邮箱，赶快输入吧！");
            return;
        }
        if (!AppUtils.matchesPattern(this.email)) {
            AppUtils.showToast(getActivity(), "");
            return;
        }

        // The address is handed to the callback rather than read again from the field, so later
        // edits do not change the request.
        String address = this.email;

        NetworkListLoader request = new NetworkListLoader(this.getActivity(),

                "/tian/user/emailVerifyCode.action");
        final EmailCodeCallback l = new EmailCodeCallback(this, address);
        request.setListener(l);
        // The dialog comes from setupViews; EmailCodeCallback dismisses it on both success and
        // error.
        loadingDialog.show();
        request.execute();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainView.setText("");
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        final int space;
        final int topOffset;
        EmailRegisterFragment step2RegisterFragment = this;
        space = 50;
        // The form sits a fixed 50 units below the bar height.
        topOffset = step2RegisterFragment.barHeight + space;
        step2RegisterFragment.contentView.setTouchListener(new HideKeyboardTouchListener(step2RegisterFragment));
        step2RegisterFragment.form = new InputView(step2RegisterFragment.getActivity());
        step2RegisterFragment.form.setLayout(15, topOffset, -1, 60 * 2);
        step2RegisterFragment.form.setRightMargin(15);
        // View ids 100, 200 and 400 are the anchors that later views are placed against, so
        // changing one means changing the calls that use it.
        step2RegisterFragment.form.setViewId(100);
        InputView inputView = step2RegisterFragment.form;
        String[] inputsettings = new String[]{""};
        String[] hints;
        hints = new String[]{""};
        int[] inputTypes = new int[]{};
        boolean[] savePasswordChecks = new boolean[]{false};
        boolean[] savePasswordVisibles = new boolean[]{true};
        // A single field, with one entry in each boolean array for it.
        inputView.setupFields(260, 1, inputsettings, hints, inputTypes, savePasswordChecks, savePasswordVisibles);
        step2RegisterFragment.contentView.addChild(step2RegisterFragment.form);
        step2RegisterFragment.statusBar = new SubmitButton(step2RegisterFragment.getActivity());
        step2RegisterFragment.statusBar.setLayout(100 * 2, 100 * 2, -1, 37 * 2);
        step2RegisterFragment.statusBar.setViewId(200);
        step2RegisterFragment.contentView.addChildWithRuleAndAnchor(step2RegisterFragment.statusBar, -1, 3, step2RegisterFragment.form.getViewId());
        ImageButton nextButton = new ImageButton(step2RegisterFragment.getActivity());
        nextButton.setLayout(60 * 2, 67 * 1, -1, 60 * 2);
        nextButton.setRightMargin(120);
        nextButton.setViewId(400);
        nextButton.setBackgroundColor(-65536);
        nextButton.setText("");
        nextButton.setTextStyle(17, 25 * 2, -1);
        // The next button runs sendEmailCode through SubmitEmailClickListener.
        nextButton.setClickListener(new SubmitEmailClickListener(step2RegisterFragment));
        step2RegisterFragment.contentView.addChildWithRuleAndAnchor(nextButton, 0, 3, step2RegisterFragment.statusBar.getViewId());
        step2RegisterFragment.phoneRegisterButton = new LabelView2(step2RegisterFragment.getActivity());
        step2RegisterFragment.phoneRegisterButton.setLayout(0, 67, -2, -2);
        step2RegisterFragment.phoneRegisterButton.setText("通过手机注册");
        step2RegisterFragment.phoneRegisterButton.setTextStyle(17, 20 * 2, -16776961);
        // The phone label opens phone registration and finishes this screen, through
        // PhoneRegisterClickListener.
        step2RegisterFragment.phoneRegisterButton.setClickListener(new PhoneRegisterClickListener(step2RegisterFragment));
        step2RegisterFragment.contentView.addChildWithRuleAndAnchor(step2RegisterFragment.phoneRegisterButton, 14, 3, nextButton.getViewId());
        step2RegisterFragment.loadingDialog = new LoadingDialog(step2RegisterFragment.getActivity());
        step2RegisterFragment.loadingDialog.setMessage(AppUtils.getString2(step2RegisterFragment.getActivity(), R.string.wo_tjxx) + "...");
    }
}

/*
 * Lets a returning user enter an email address to request a verification code, or switch to phone
 * verification. onCreate stores the user name, password, uid and login type from the intent.
 * EmailCodeCallback2 and PhoneCheckClickListener later read those fields to start the next screen.
 * The send button calls sendEmailCode, which starts a NetworkListLoader with EmailCodeCallback2
 * while the progress dialog is shown.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class OldUserEmailVerifyPage extends BaseListFragment {
    InputView emailInput;
    String email;
    LabelView2 phoneVerifyButton;
    LoadingDialog progressDialog;
    SubmitButton submitButton;
    String uid;
    String userName;
    String password;
    /**
     * Intent extra "type", default 0, passed on unchanged to the next screen.
     */
    int loginType;

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Hides the soft keyboard when the page is touched.
        this.contentView.setOnTouchListener2(new KeyboardHideTouchListener(this));
        this.emailInput = new InputView(getActivity());
        this.emailInput.setLayout(15, this.barHeight + 50, -1, 120);
        this.emailInput.setRightMargin(15);
        // Ids 100, 200 and 400 are the anchors that following views are placed below, so they must
        // stay distinct.
        this.emailInput.setId(100);
        this.emailInput.setupFields(260, 1, new String[]{""}, new String[]{""}, new int[0], new boolean[]{false}, new boolean[]{false});
        this.contentView.addView((ListBindable) this.emailInput);
        this.submitButton = new SubmitButton(getActivity());
        this.submitButton.setLayout(200, 200, -1, 74);
        this.submitButton.setId(200);
        this.contentView.addChildWithRuleAndAnchor(this.submitButton, -1, 3, this.emailInput.getId());
        // Hidden (8 is GONE), but sendEmailCode still checks its isAgreed() before sending.
        this.submitButton.setVisibility(8);
        ImageButton btnMailVerify = new ImageButton(getActivity());
        btnMailVerify.setLayout(120, 67, -1, 120);
        btnMailVerify.setRightMargin(120);
        btnMailVerify.setId(400);
        btnMailVerify.setBackgroundColor(-65536);
        btnMailVerify.setText("");
        btnMailVerify.setTextStyle(17, 50, -1);
        btnMailVerify.setOnClickListener(new SendEmailCodeClickListener(this));
        this.contentView.addChildWithRuleAndAnchor(btnMailVerify, 0, 3, this.submitButton.getId());
        this.phoneVerifyButton = new LabelView2(getActivity());
        this.phoneVerifyButton.setLayout(0, 67, -2, -2);
        this.phoneVerifyButton.setText("通过手机验证");
        this.phoneVerifyButton.setTextStyle(17, 40, -16776961);
        this.phoneVerifyButton.setOnClickListener(new PhoneCheckClickListener(this));
        this.contentView.addChildWithRuleAndAnchor(this.phoneVerifyButton, 14, 3, btnMailVerify.getId());
        this.progressDialog = new LoadingDialog(getActivity());
        LoadingDialog loadingDialog = this.progressDialog;
        StringBuilder sb = new StringBuilder(String.valueOf(AppUtils.getString(getActivity(), R.string.wo_tjxx)));
        sb.append("...");
        loadingDialog.setMessage(sb.toString());
    }

    /**
     * Checks agreement first, then that the email is non-empty. No format check is made, so any
     * non-empty text such as "abc" is sent to the server.
     */
    public final void sendEmailCode() {
        this.email = this.emailInput.getText(0);
        if (!this.submitButton.isAgreed()) {
            AppUtils.showToastRes(getActivity(), R.string.wo_qqryydtlkgsyxy);
        } else if (this.email.isEmpty()) {
            AppUtils.showToast(getActivity(), "你还没有输入你的邮箱，赶快输入吧！");
        } else {
            final String email = this.email;
            NetworkListLoader request = new NetworkListLoader(getActivity(), "/tian/user/emailVerifyCode.action");
            // The listener is attached before onOpen starts the request. The dialog is shown
            // before that so EmailCodeCallback2 can dismiss it on success or error.
            request.setListener(new EmailCodeCallback2(this, email));
            this.progressDialog.show();
            request.onOpen();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set for anything that
        // call reaches. The password key is "passWord" with a capital W, and a missing string
        // extra leaves its field null.
        this.userName = getActivity().getIntent().getStringExtra("userName");
        this.password = getActivity().getIntent().getStringExtra("passWord");
        this.uid = getActivity().getIntent().getStringExtra("uid");
        this.loginType = getActivity().getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        this.mainView.setTitle("");
    }
}

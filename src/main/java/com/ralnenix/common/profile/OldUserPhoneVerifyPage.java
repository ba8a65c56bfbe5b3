/*
 * Lets a returning user enter a mobile number to request a verification code, or switch to email
 * verification. onCreate stores the user name, password, uid and login type from the intent for
 * PhoneCodeCallback and EmailVerifyClickListener to pass on. setupViews stacks the tip, the number
 * field, a hidden agreement button, the send button and the email link below one another by id.
 * The send button calls sendPhoneCode, which validates the number and starts a NetworkListLoader
 * with PhoneCodeCallback.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.InputListener;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class OldUserPhoneVerifyPage extends BaseListFragment implements InputListener {
    LabelView2 emailVerifyButton;
    InputView phoneInput;
    String phone;
    LoadingDialog progressDialog;
    NetworkListLoader request;
    SubmitButton submitButton;
    LabelView2 tipView;
    String uid;
    String userName;
    String password;
    int loginType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the fields are set for anything that call reaches. The key
        // is "passWord", and a missing string extra leaves its field null.
        this.userName = getActivity().getIntent().getStringExtra("userName");
        this.password = getActivity().getIntent().getStringExtra("passWord");
        this.uid = getActivity().getIntent().getStringExtra("uid");
        this.loginType = getActivity().getIntent().getIntExtra("type", 0);
        super.onCreate(savedInstanceState);
        this.mainView.setTitle("");
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Hides the soft keyboard when the page is touched.
        this.contentView.setOnTouchListener2(new PhoneVerifyTouchListener(this));
        this.tipView = new LabelView2(getActivity());
        this.tipView.setLayout(100, this.barHeight + 30, -1, -2);
        this.tipView.setText("目前只支持国内手机号码验证，国际及港、澳、台用户可使用\"通过邮箱验证\"进行验证。验证后原来的账号与验证过的手机号都可登录");
        // Ids 100 to 400 are the anchors later views are placed below and must stay distinct.
        this.tipView.setId(100);
        this.tipView.setTextStyle(0, 50, R.color.font_color_4b4b4b);
        this.tipView.setRightMargin(100);
        this.contentView.addView(this.tipView);
        this.phoneInput = new InputView(getActivity());
        this.phoneInput.setLayout(15, 30, -1, 130);
        // Unlike MailVerifyPage, no digit key listener or length filter is set. Letters or more
        // than 11 characters can be typed, and only sendPhoneCode's length check catches them.
        this.phoneInput.setupFields(260, 1, new String[]{""}, new String[]{""}, new int[0], new boolean[]{false}, new boolean[]{false});
        this.phoneInput.setInputListener(this);
        this.phoneInput.setId(200);
        this.phoneInput.setRightMargin(15);
        this.contentView.addChildWithRuleAndAnchor(this.phoneInput, 15, 3, this.tipView.getId());
        this.submitButton = new SubmitButton(getActivity());
        this.submitButton.setLayout(200, 67, -1, 74);
        this.submitButton.setId(300);
        this.contentView.addChildWithRuleAndAnchor(this.submitButton, -1, 3, this.phoneInput.getId());
        // Hidden (8 is GONE), yet sendPhoneCode still needs its isAgreed() to be true.
        this.submitButton.setVisibility(8);
        ImageButton btnPhoneVerify = new ImageButton(getActivity());
        btnPhoneVerify.setLayout(120, 67, -1, 120);
        btnPhoneVerify.setRightMargin(120);
        btnPhoneVerify.setId(400);
        btnPhoneVerify.setBackgroundColor(-65536);
        btnPhoneVerify.setText("");
        btnPhoneVerify.setTextStyle(17, 50, -1);
        btnPhoneVerify.setOnClickListener(new SendPhoneCodeClickListener(this));
        this.contentView.addChildWithRuleAndAnchor(btnPhoneVerify, 0, 3, this.submitButton.getId());
        this.emailVerifyButton = new LabelView2(getActivity());
        this.emailVerifyButton.setLayout(0, 67, -2, -2);
        this.emailVerifyButton.setText("通过邮箱验证");
        this.emailVerifyButton.setTextStyle(17, 40, -16776961);
        this.emailVerifyButton.setOnClickListener(new EmailVerifyClickListener(this));
        this.contentView.addChildWithRuleAndAnchor(this.emailVerifyButton, 14, 3, btnPhoneVerify.getId());
        this.progressDialog = new LoadingDialog(getActivity());
        LoadingDialog loadingDialog = this.progressDialog;
        StringBuilder sb = new StringBuilder(String.valueOf(AppUtils.getString(getActivity(), R.string.wo_tjxx)));
        sb.append("...");
        loadingDialog.setMessage(sb.toString());
    }

    /**
     * Nothing happens on input completion; only the send button starts a request.
     */
    @Override
    public final void onDone() {
    }

    /**
     * Order of checks: agreement, empty input, then length exactly 11. Content is not checked, so
     * "abcdefghijk" passes and is sent, while "1380013800" (10 characters) gets the format toast.
     */
    public final void sendPhoneCode() {
        this.phone = this.phoneInput.getText(0);
        boolean isVerify = false;
        if (!this.submitButton.isAgreed()) {
            AppUtils.showToastRes(getActivity(), R.string.wo_qqryydtlkgsyxy);
        } else if (TextUtils.isEmpty(this.phone)) {
            AppUtils.showToast(getActivity(), "请输入手机号码");
        } else {
            if (!TextUtils.isEmpty(this.phone) && this.phone.length() == 11) {
                isVerify = true;
            }
            if (!isVerify) {
                AppUtils.showToast(getActivity(), "手机号码格式不正确，请检查后重新输入");
                return;
            }
            // The number is fixed in a final local for PhoneCodeCallback. The listener is set
            // before onOpen, and the dialog is shown before it so the callback can dismiss it on
            // either outcome.
            final String phoneStr = this.phone;
            this.request = new NetworkListLoader(getActivity(), "/tian/user/phoneVerifyCode.action");
            this.request.setListener(new PhoneCodeCallback(this, phoneStr));
            this.progressDialog.show();
            this.request.onOpen();
        }
    }
}

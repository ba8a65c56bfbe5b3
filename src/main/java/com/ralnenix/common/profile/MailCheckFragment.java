package com.ralnenix.common.profile;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ImageButton;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.choice.InputView;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.common.widget.SubmitButton;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Mail version of MailVerifyPage: sends a code to the typed mail (type 1) and goes on to
 * RalnenixCheckActivity, which binds it to the profile.
 */
public final class MailCheckFragment extends BaseListFragment {
    InputView emailInput;
    String email;
    LoadingDialog progressDialog;
    SubmitButton submitButton;
    ImageButton btnMailVerify;
    int source;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mainView.setTitle("");
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        this.source = getActivity().getIntent().getIntExtra("source", 0);
        this.emailInput = new InputView(getActivity());
        this.emailInput.setLayout(15, this.barHeight + 50, -1, 120);
        this.emailInput.setRightMargin(15);
        this.emailInput.setId(100);
        this.emailInput.setupFields(260, 1, new String[]{""}, new String[]{""}, new int[0], new boolean[]{false}, new boolean[]{false});
        this.contentView.addView((ListBindable) this.emailInput);
        this.submitButton = new SubmitButton(getActivity());
        this.submitButton.setLayout(200, 200, -1, 74);
        this.submitButton.setId(200);
        this.contentView.addChildWithRuleAndAnchor(this.submitButton, -1, 3, this.emailInput.getId());
        this.submitButton.setVisibility(8);
        this.btnMailVerify = new ImageButton(getActivity());
        this.btnMailVerify.setLayout(120, 67, -1, 120);
        this.btnMailVerify.setRightMargin(120);
        this.btnMailVerify.setId(400);
        this.btnMailVerify.setBackgroundColor(-65536);
        this.btnMailVerify.setText("");
        this.btnMailVerify.setTextStyle(17, 50, -1);
        this.btnMailVerify.setOnClickListener(this);
        this.contentView.addChildWithRuleAndAnchor(this.btnMailVerify, 0, 3, this.submitButton.getId());
        this.progressDialog = new LoadingDialog(getActivity());
        this.progressDialog.setMessage(AppUtils.getString(getActivity(), R.string.wo_tjxx) + "...");
    }

    @Override
    public final void onClick(View v) {
        if (v == this.btnMailVerify.getView()) {
            sendEmailCode();
        } else {
            super.onClick(v);
        }
    }

    public final void sendEmailCode() {
        this.email = this.emailInput.getText(0);
        if (!this.submitButton.isAgreed()) {
            AppUtils.showToastRes(getActivity(), R.string.wo_qqryydtlkgsyxy);
        } else if (this.email.isEmpty()) {
            AppUtils.showToast(getActivity(), "你还没有输入你的邮箱，赶快输入吧！");
        } else {
            NetworkListLoader request = new NetworkListLoader(getActivity(), "/tian/user/emailVerifyCode.action");
            request.setListener(new MailCheckCodeCallback(this, this.email));
            this.progressDialog.show();
            request.onOpen();
        }
    }
}

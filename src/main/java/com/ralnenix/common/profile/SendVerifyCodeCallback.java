/*
 * Callback for the code request made by VerifyCodeFragment.sendVerifyCode. createParams follows
 * the fragment's isEmail flag: email mode sends the email, otherwise the phone number with a fixed
 * country code of +86, and both send type 0. On error it dismisses loading and shows the message.
 * On success it shows a sent toast chosen by the same flag, recolors the send area and starts the
 * resend timer.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class SendVerifyCodeCallback implements ActionListener {
    final VerifyCodeFragment fragment;

    SendVerifyCodeCallback(VerifyCodeFragment paramPhoneNumberSetFragment) {
        this.fragment = paramPhoneNumberSetFragment;
    }

    @Override
    public final void onError2(String paramString) {
        this.fragment.dismissLoading();
        AppUtils.showToast(this.fragment.getActivity(), paramString);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(Object paramObject, String paramString) {
        this.fragment.dismissLoading();
        if (this.fragment.isEmail) {
            AppUtils.showToast(this.fragment.getActivity(), "验证码已发送到你的邮箱!");
        } else {
            AppUtils.showToast(this.fragment.getActivity(), "验证码已发送到你的手机!");
        }
        this.fragment.contentPanel.setBackgroundColor(AppUtils.getColor2(this.fragment.getActivity(), R.color.black));
        this.fragment.sendCodeButton.setTextColor(AppUtils.getColor2(this.fragment.getActivity(), R.color.black));
        // The fragment's onResume also starts this timer, so it may already be running;
        // CountDownTimer.start begins again from the full minute.
        this.fragment.resendTimer.start();
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper localJsonWrapper = new JsonWrapper();
        if (this.fragment.isEmail) {
            localJsonWrapper.putObject("email", this.fragment.email);
        } else {
            localJsonWrapper.putObject("phoneNum", this.fragment.phoneNumber);
            localJsonWrapper.putObject("country", "+86");
        }
        localJsonWrapper.putInt("type", 0);
        return localJsonWrapper;
    }
}

/*
 * Callback for the verify-login request made when VerifyCodeFragment's submit button is tapped.
 * createParams always sends the user name, password, phone number and email from the fragment,
 * whatever the mode, plus the typed code; type is 0 in email mode and 1 in phone mode. On error it
 * dismisses loading and shows the message. On success it dismisses loading, shows a toast and
 * passes the raw response to handleLoginResult, which casts it to JsonWrapper.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyLoginCallback implements ActionListener {
    /**
     * Captured when the submit button is clicked.
     */
    final String verifyCode;
    final VerifyCodeFragment fragment;

    VerifyLoginCallback(VerifyCodeFragment paramPhoneNumberSetFragment, String paramString) {
        this.fragment = paramPhoneNumberSetFragment;
        this.verifyCode = paramString;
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
        AppUtils.showToast(this.fragment.getActivity(), "");
        this.fragment.handleLoginResult(paramObject);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper localJsonWrapper = new JsonWrapper();
        localJsonWrapper.putObject("username", this.fragment.userName);
        localJsonWrapper.putObject("password", this.fragment.password);
        localJsonWrapper.putObject("phoneNum", this.fragment.phoneNumber);
        localJsonWrapper.putObject("email", this.fragment.email);
        if (this.fragment.isEmail) {
            localJsonWrapper.putInt("type", 0);
        } else {
            localJsonWrapper.putInt("type", 1);
        }
        localJsonWrapper.putObject("verifyCode", this.verifyCode);
        return localJsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

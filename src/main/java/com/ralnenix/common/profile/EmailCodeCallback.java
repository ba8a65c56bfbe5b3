/*
 * Callback for the email verification-code request sent by EmailRegisterFragment. createParams
 * sends the email captured at construction with type 0, and createEmptyParams returns null. On
 * error it closes the fragment's loading dialog and shows the server message. On success it closes
 * the dialog, opens RalnenixRegisterActivity with the email flag set and the address, then
 * finishes the current activity.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmailCodeCallback implements ActionListener {
    final String email;
    final EmailRegisterFragment fragment;

    EmailCodeCallback(EmailRegisterFragment paramStep2RegisterFragment, String paramString) {
        this.fragment = paramStep2RegisterFragment;
        this.email = paramString;
    }

    @Override
    public final void onError2(String paramString) {
        this.fragment.loadingDialog.dismiss();
        AppUtils.showToast(this.fragment.getActivity(), paramString);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(Object paramObject, String paramString) {
        this.fragment.loadingDialog.dismiss();
        RalnenixRegisterActivity.start(this.fragment.getActivity(), true, this.email, "", "", 0);
        ActivityTransition.finishWithAnimation(this.fragment.getActivity());
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper localJsonWrapper = new JsonWrapper();
        localJsonWrapper.putObject("email", this.email);
        localJsonWrapper.putInt("type", 0);
        return localJsonWrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

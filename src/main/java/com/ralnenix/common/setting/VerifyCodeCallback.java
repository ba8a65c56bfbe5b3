/*
 * Network callback for a verification code request, where type 0 means email, 1 means phone, and
 * value is the address or number. createParams() sends email, or phoneNum with the fixed country
 * code +86, and type 2 in both cases. On success it opens RalnenixRegisterActivity with the value
 * in the email or phone slot according to type and the same 2 as the last argument, then closes
 * this screen with an animation. On error it hides the loading dialog and toasts the message.
 */
package com.ralnenix.common.setting;

import com.ralnenix.common.profile.RalnenixRegisterActivity;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyCodeCallback implements ActionListener {
    final FindPasswordFragment owner;
    final int type;
    final String value;
    
    VerifyCodeCallback(FindPasswordFragment owner, int type, String value) {
        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override
    public final void onResponse(Object response, String cmd) {
        owner.dismissLoading();
        if (type == 0) {
            RalnenixRegisterActivity.start(owner.getActivity(), true, value, "", "", 2);
        } else if (type == 1) {
            RalnenixRegisterActivity.start(owner.getActivity(), false, "", value, "", 2);
        }
        ActivityTransition.finishWithAnimation(owner.getActivity());
    }

    @Override
    public final void onError2(String msg) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), msg);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        if (type == 0) {
            params.putObject("email", value);
        } else if (type == 1) {
            params.putObject("phoneNum", value);
            params.putObject("country", "+86");
        }
        params.putInt("type", 2);
        return params;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

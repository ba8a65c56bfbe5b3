/*
 * Supplies the body for the email verification-code request that OldUserEmailVerifyPage starts,
 * built from the captured email. On either outcome it first dismisses the page's progress dialog,
 * then shows the server message on error or opens the next screen on success.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmailCodeCallback2 implements ActionListener {
    final OldUserEmailVerifyPage page;
    final String email;

    EmailCodeCallback2(OldUserEmailVerifyPage oldUserEmailVerifyPage, String str) {
        this.page = oldUserEmailVerifyPage;
        this.email = str;
    }

    @Override
    public final void onError2(String message) {
        this.page.progressDialog.dismiss();
        AppUtils.showToast(this.page.getActivity(), message);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper json = new JsonWrapper();
        json.putString("email", this.email);
        // The phone callbacks send type 1 with a phone number; this one sends 0 with the email.
        json.putInt("type", 0);
        return json;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final void onResponse(Object data, String msgcode) {
        this.page.progressDialog.dismiss();
        // An empty uid leads to the old-user check screen with the stored credentials and this
        // email, with the phone slot empty. Otherwise the register screen gets the email, uid and
        // login type. uid comes from an intent extra and must be non-null here.
        if (this.page.uid.isEmpty()) {
            RalnenixOldUserCheckActivity.start(this.page.getActivity(), this.page.userName, this.page.password, true, "", this.email);
            ActivityTransition.playEnterAnimation(this.page.getActivity());
            return;
        }
        RalnenixRegisterActivity.start(this.page.getActivity(), true, this.email, "", this.page.uid, this.page.loginType);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

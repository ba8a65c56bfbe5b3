/*
 * Supplies the body for the phone-code request that MailVerifyPage starts, built from the captured
 * number. On either outcome it dismisses the page's progress dialog, then shows the server message
 * on error or opens RalnenixCheckActivity on success.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class MailPhoneCodeCallback implements ActionListener {
    final MailVerifyPage page;
    final String phone;

    MailPhoneCodeCallback(MailVerifyPage mailVerifyPage, String str) {
        this.page = mailVerifyPage;
        this.phone = str;
    }

    @Override
    public final void onError2(String message) {
        this.page.progressDialog.dismiss();
        AppUtils.showToast(this.page.getActivity(), message);
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper json = new JsonWrapper();
        json.putString("phoneNum", this.phone);
        // The country code is fixed at +86 in this request.
        json.putString("country", "+86");
        json.putInt("type", 1);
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
        // The phone goes in the phone slot, the email slot stays empty, and the page's source
        // value is carried through.
        RalnenixCheckActivity.start(this.page.getActivity(), false, "", this.phone, this.page.source);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

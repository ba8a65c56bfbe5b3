package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class MailCheckCodeCallback implements ActionListener {
    final MailCheckFragment page;
    final String email;

    MailCheckCodeCallback(MailCheckFragment page, String email) {
        this.page = page;
        this.email = email;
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
        RalnenixCheckActivity.start(this.page.getActivity(), true, this.email, "", this.page.source);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

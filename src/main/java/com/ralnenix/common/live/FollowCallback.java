/*
 * Handles the follow request started from a UserCardView. createParams sends the signed-in user's
 * id and name together with the card user's id and nickname. A result of 1 makes the card reload
 * its user info and show a confirmation toast.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

/**
 * 关注回调
 */
final class FollowCallback implements ActionListener {
    final UserCardView page;

    FollowCallback(UserCardView page) {
        this.page = page;
    }

    @Override
    public final void onResponse(Object response, String message) {
        // Any other result value is ignored silently; only onError2 shows a message.
        if (((JsonWrapper) response).getInt("result") == 1) {
            this.page.requestUserInfo();
            AppUtils.showToast(this.page.activity, AppUtils.getString2(this.page.activity, R.string.wo_yiguanzhu));
        }
    }

    @Override
    public final void onError2(String message) {
        AppUtils.showToast(this.page.activity, message);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("userid", AppSettings.settingsModel.getUserId());
        params.putObject("username", AppSettings.settingsModel.getUserName());
        params.putObject("auid", this.page.userId);
        params.putObject("auname", this.page.userNick);
        return params;
    }

    /**
     * This callback supplies no empty parameter set.
     */
    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

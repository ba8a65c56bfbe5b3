/*
 * Handles the unfollow request from a UserCardView. createParams sends only the signed-in user's
 * id and the card user's id. A result of 1 reloads the card's user info and shows a toast; other
 * results stay silent, and onError2 shows the error message.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

/**
 * 取消关注回调
 */
final class UnfollowCallback implements ActionListener {
    final UserCardView page;

    UnfollowCallback(UserCardView page) {
        this.page = page;
    }

    @Override
    public final void onResponse(Object response, String message) {
        if (((JsonWrapper) response).getInt("result") == 1) {
            this.page.requestUserInfo();
            AppUtils.showToast(this.page.activity, AppUtils.getString2(this.page.activity, R.string.live_quxiaoguanzhu));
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
        // Unlike the follow request, no names are sent, only the two ids.
        params.putObject("auid", this.page.userId);
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

/*
 * Handles the unfollow request, the reverse of FollowCallback. The loading dialog shows in
 * onFinish and is dismissed in both onResponse and onError2. On a result of 1 it shows the
 * server's text and puts the follow button back to its add-follow state.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

class UnfollowCallback implements ActionListener {
    UserProfileView owner;

    UnfollowCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onResponse(Object data, String str) {
        owner.loadingDialog.dismiss();
        JsonWrapper result = (JsonWrapper) data;
        if (result.getInt("result") == 1) {
            AppUtils.showToast(owner.getContext(), result.getString("text"));
            // isFollowed goes back to canFollow, while isMutual goes back to canFollowOther, and
            // both paths show the same live_jiaguanzhu label and icon. With neither flag set,
            // nothing changes beyond the toast.
            if (owner.isFollowed) {
                owner.followLabel.setText(AppUtils.getString2(owner.getContext(), R.string.live_jiaguanzhu));
                owner.followIcon.setBackgroundResource(0);
                owner.followIcon.setImageResource(R.drawable.k30_sq_tjgq);
                owner.isFollowed = false;
                owner.canFollow = true;
            } else {
                if (owner.isMutual) {
                    owner.followLabel.setText(AppUtils.getString2(owner.getContext(), R.string.live_jiaguanzhu));
                    owner.followIcon.setBackgroundResource(0);
                    owner.followIcon.setImageResource(R.drawable.k30_sq_tjgq);
                    owner.isMutual = false;
                    owner.canFollowOther = true;
                    owner.isFollowed = false;
                }
            }
        }
    }

    @Override
    public void onError2(String msg) {
        AppUtils.showToast(owner.getContext(), msg);
        owner.loadingDialog.dismiss();
    }

    @Override
    public void onFinish() {
        owner.loadingDialog.showLoading();
    }

    /**
     * Sends only the current user's id and the profile user's id from userinfo.
     */
    @Override
    public JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putInt("userid", AppSettings.settingsModel.getUserId());
        params.putInt("auid", owner.userInfo.getObject("userinfo").getInt("userid"));
        return params;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }
}

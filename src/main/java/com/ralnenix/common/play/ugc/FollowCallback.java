/*
 * Handles the follow request from the profile view and updates the follow icon, the label and the
 * flags it shares with UnfollowCallback. The loading dialog shows in onFinish and is dismissed in
 * both onResponse and onError2. Only a result of 1 changes state, and the toast then shows the
 * server's text.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

class FollowCallback implements ActionListener {

    UserProfileView owner;

    FollowCallback(UserProfileView profile) {
        owner = profile;
    }

    @Override
    public void onResponse(Object data, String str) {
        owner.loadingDialog.dismiss();
        JsonWrapper result = (JsonWrapper) data;
        if (result.getInt("result") == 1) {
            AppUtils.showToast(owner.getContext(), result.getString("text"));
            // canFollowOther is checked first and leads to the mutual state, with isMutual true.
            // Otherwise canFollow leads to the followed state, with isFollowed true and both
            // can-flags cleared. If neither flag is set, only the toast appears.
            if (owner.canFollowOther) {
                owner.followIcon.setBackgroundResource(0);
                owner.followIcon.setImageResource(R.drawable.k30_sq_hxgz);
                owner.followLabel.setText(AppUtils.getString2(owner.getContext(), R.string.wo_xhgz));
                owner.isMutual = true;
                owner.isFollowed = false;
            } else {
                if (owner.canFollow) {
                    owner.followIcon.setBackgroundResource(0);
                    owner.followIcon.setImageResource(R.drawable.k30_sq_ygz);
                    owner.followLabel.setText(AppUtils.getString2(owner.getContext(), R.string.wo_yiguanzhu));
                    owner.canFollow = false;
                    owner.isFollowed = true;
                    owner.isMutual = false;
                    owner.canFollowOther = false;
                }
            }
        }
    }

    @Override
    public void onError2(String msg) {
        owner.loadingDialog.dismiss();
        AppUtils.showToast(owner.getContext(), msg);
    }

    @Override
    public void onFinish() {
        owner.loadingDialog.showLoading();
    }

    /**
     * Sends both users' ids and names, whereas UnfollowCallback sends only the ids.
     */
    @Override
    public JsonWrapper createParams() {
        JsonWrapper parms = new JsonWrapper();
        parms.putInt("userid", AppSettings.settingsModel.getUserId());
        parms.putObject("username", AppSettings.settingsModel.getUserName());
        parms.putInt("auid", owner.userInfo.getObject("userinfo").getInt("userid"));
        parms.putObject("auname", owner.userInfo.getObject("userinfo").getString("nickname"));
        return parms;
    }

    @Override
    public JsonWrapper createEmptyParams() {
        return null;
    }
}

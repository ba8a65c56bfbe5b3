/*
 * Handles the server reply to a follow or unfollow request started from the platform-friends list.
 * The fragment creates it with a direction (1 to follow, 2 to unfollow), the tapped list entry and
 * the target's id and name. createParams builds the request body. On success, onResponse flips the
 * entry's "is_atten" flag and redraws the list, so the next tap on the same entry sends the
 * opposite request.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class AttentionCallback implements ActionListener {
    final SharePlatformFriendsFragment owner;
    final int resultCode;
    final JsonWrapper userEntry;
    final int targetId;
    final String targetName;

    AttentionCallback(SharePlatformFriendsFragment f, int code,
            JsonWrapper user, int id, String name) {
        owner = f;
        resultCode = code;
        userEntry = user;
        targetId = id;
        targetName = name;
    }

    @Override
    public final void onResponse(Object obj, String errorMsg) {
        owner.dismissLoading();
        JsonWrapper result = (JsonWrapper) obj;
        // Only a result of 1 counts as success; any other value leaves the entry and the list
        // unchanged, with the loading dialog already dismissed.
        if (result.getInt("result") == 1) {
            if (resultCode == 1) {
                AppUtils.showToast(owner.getActivity(),
                        AppUtils.getString2(owner.getActivity(),
                                R.string.wo_guanzhuchenggong));
                userEntry.putInt("is_atten", 1);
            } else if (resultCode == 2) {
                AppUtils.showToast(owner.getActivity(),
                        AppUtils.getString2(owner.getActivity(),
                                R.string.wo_guanzhuquxiao));
                userEntry.putInt("is_atten", 0);
            }
            owner.friendList.refresh4();
        }
    }

    @Override
    public final void onError2(String errorMsg) {
        owner.dismissLoading();
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        params.putObject("userid", AppSettings.settingsModel.getUserId());
        params.putInt("auid", targetId);
        // Names are sent only when following; unfollowing sends just the two ids.
        if (resultCode == 1) {
            params.putObject("username", AppSettings.settingsModel.getNickname());
            params.putObject("auname", targetName);
        }
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

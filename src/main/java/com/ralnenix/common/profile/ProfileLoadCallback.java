/*
 * Handles the user-profile response for ProfileFragment. On success it copies each value into the
 * fragment's fields and then pushes them all to the panel through setProfile; on error it shows
 * the message as a toast. Both paths dismiss the loading dialog first, and createParams supplies
 * an empty JsonWrapper as the request body.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ProfileLoadCallback implements ActionListener {
    final ProfileFragment owner;

    ProfileLoadCallback(ProfileFragment profileFragment) {
        owner = profileFragment;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }

    @Override
    public final void onResponse(Object response, String tag) {
        owner.dismissLoading();
        if (response instanceof JsonWrapper) {
            // If any read throws, for example on a missing key or a wrong type, the catch skips
            // the remaining fields and setProfile, and any fields already assigned keep their new
            // values.
            try {
                JsonWrapper result = (JsonWrapper) response;
                owner.headImageUrl = result.getString("headImage");
                owner.nickname = result.getString("nickname");
                owner.source = result.getInt("source");
                // Email and phone are kept only when their verify flag is 1 and are otherwise set
                // to "", which leaves those panel rows clickable; without a "verify" object the
                // fragment's previous values stay, which are null on a first load.
                if (result.hasKey("verify")) {
                    JsonWrapper verify = result.getObject("verify");
                    if (verify.getInt("verifyEmail") == 1) {
                        owner.email = result.getObject("verify").getString(
                                "email");
                    } else {
                        owner.email = "";
                    }
                    if (verify.getInt("verifyPhone") == 1) {
                        owner.phone = result.getObject("verify").getString(
                                "phoneNum");
                    } else {
                        owner.phone = "";
                    }
                }
                owner.sex = result.getInt("sex");
                owner.birthday = result.getString("birthday");
                owner.constellation = result.getInt("constellations");
                owner.signature = result.getString("introduction");
                owner.infoPanel.setProfile(owner.headImageUrl, owner.nickname,
                        owner.email, owner.phone, owner.sex, owner.birthday,
                        owner.constellation, owner.signature);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        return new JsonWrapper();
    }

    @Override
    public void onError2(String error) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), error);
    }
}

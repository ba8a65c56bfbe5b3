/*
 * Handles a tap in the profile's title-bar menu, whose item order is set in
 * UserHomeFragment.onClick: index 0 toggles the blacklist and index 1 opens a message screen. Each
 * path that needs a login shows a toast instead when the user is not logged in, and other indexes
 * do nothing.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;

final class BlacklistMenuListener implements ItemClickListener {
    final UserHomeFragment owner;

    BlacklistMenuListener(UserHomeFragment f) {
        owner = f;
    }

    @Override
    public final void onItemClick(int index) {
        switch (index) {
            case 0:
                // For an already blacklisted user (status 8) the removal request (type 2) goes out
                // at once, with no login check or confirmation; otherwise adding needs a login and
                // a confirmation dialog.
                if (owner.relationStatus == 8) {
                    owner.uploadImageForType(2);
                } else {
                    if (!AppSettings.login) {
                        AppUtils.showToast(owner.getActivity(), AppUtils
                                .getString2(owner.getActivity(),
                                        R.string.wo_ggnxydl));
                    } else {
                        AppUtils.showMessageDialog(owner.getActivity(),
                                AppUtils.getString2(owner.getActivity(),
                                        R.string.wo_qdyjtjrhmdm),
                                new BlacklistConfirmListener(this));
                    }
                }

                break;
            case 1:
                if (!AppSettings.login) {
                    AppUtils.showToast(owner.getActivity(), AppUtils
                            .getString2(owner.getActivity(),
                                    R.string.wo_ggnxydl));
                } else {
                    // Opens the message screen with a fixed id rather than the profile's userId.
                    MsgDetailActivity.start(owner.getActivity(), 52902866,
                            AppUtils.getString2(owner.getActivity(),
                                    R.string.wo_tl_kf));
                }
                break;
        }
    }
}

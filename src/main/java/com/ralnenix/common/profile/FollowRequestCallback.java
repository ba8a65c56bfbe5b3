/*
 * Carries one profile relation request for UserHomeFragment: actionType 0 follows, 1 unfollows, 2
 * removes from the blacklist and 3 adds to it, matching the endpoint that uploadImageForType
 * picked for the same type. createParams builds the body for that type. On a successful reply,
 * onResponse moves the fragment's relationStatus to its new value and pushes it to the header
 * panel, keeping the two in step. The same relationStatus also decides what the title-bar menu
 * offers.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.events.ListenerRegistry;
import com.ralnenix.common.notification.NotificationManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class FollowRequestCallback implements ActionListener {
    final UserHomeFragment owner;
    final int actionType;

    FollowRequestCallback(UserHomeFragment f, int type) {
        owner = f;
        actionType = type;
    }

    @Override
    public final void onResponse(Object responseData, String errorMsg) {
        // A reply that arrives after the screen has gone away, or while it is finishing, is
        // dropped without touching the fragment or dismissing the loading view.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.dismissLoading();
            JsonWrapper result = (JsonWrapper) responseData;
            if (result.getInt("result") == 1) {
                switch (actionType) {
                    // Following adds 2 to status 0 or 4, so 0 becomes 2 and 4 becomes 6; any other
                    // status, such as 8, is left as it is.
                    case 0:
                        if (owner.relationStatus == 4) {
                            owner.relationStatus = 6;
                        } else if (owner.relationStatus == 0) {
                            owner.relationStatus = 2;
                        }
                        break;
                    // Unfollowing undoes that step: 6 goes back to 4 and 2 back to 0, and other
                    // values stay.
                    case 1:
                        if (owner.relationStatus == 6) {
                            owner.relationStatus = 4;
                        } else if (owner.relationStatus == 2) {
                            owner.relationStatus = 0;
                        }
                        break;
                    // Removing from the blacklist resets the status to 0 whatever it was, then
                    // shows a toast built from two string resources around the nickname.
                    case 2:
                        owner.relationStatus = 0;
                        StringBuilder builder = new StringBuilder();
                        builder.append(AppUtils.getString2(owner.getActivity(),
                                R.string.wo_yijiang));
                        builder.append(owner.nickname);
                        builder.append(AppUtils.getString2(owner.getActivity(),
                                R.string.wo_chmdzyc));
                        AppUtils.showToast(owner.getActivity(),
                                builder.toString());
                        ListenerRegistry.getInstance().notifyStop();
                        break;
                    case 3:
                        // Adding to the blacklist first calls removeNotification for that user id,
                        // then sets status 8, which UserHomeFragment.onClick and
                        // BlacklistMenuListener read to offer removal next time.
                        NotificationManager.getInstance(owner.getActivity())
                                .removeNotification(owner.userId);
                        owner.relationStatus = 8;
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(AppUtils.getString2(owner.getActivity(),
                                R.string.wo_yijiang));
                        builder2.append(owner.nickname);
                        builder2.append(AppUtils.getString2(owner.getActivity(),
                                R.string.wo_jrhmd));
                        AppUtils.showToast(owner.getActivity(),
                                builder2.toString());
                        ListenerRegistry.getInstance().notifyStart();
                        break;
                    default:
                        break;
                }
                // Runs after every successful reply, including an unknown actionType whose status
                // is unchanged.
                owner.headerView2.setStatus(owner.relationStatus);
            }
        }
    }

    @Override
    public final void onError2(String errorMsg) {
        owner.dismissLoading();
        AppUtils.showToast(owner.getActivity(), errorMsg);
    }

    @Override
    public final void onFinish() {
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper params = new JsonWrapper();
        // Follow and unfollow use the "userid"/"auid" keys, while the blacklist calls use
        // "userId"/"friendId"; an unknown type sends an empty body.
        switch (actionType) {
            case 0:
                params.putObject("userid", AppSettings.settingsModel.getUserId());
                params.putObject("username", AppSettings.settingsModel.getUserName());
                params.putInt("auid", owner.userId);
                params.putObject("auname", owner.nickname);
                break;
            case 1:
                params.putObject("userid", AppSettings.settingsModel.getUserId());
                params.putInt("auid", owner.userId);
                break;
            case 2:
                params.putObject("userId", AppSettings.settingsModel.getUserId());
                params.putInt("friendId", owner.userId);
                break;
            case 3:
                params.putObject("userId", AppSettings.settingsModel.getUserId());
                params.putInt("friendId", owner.userId);
                break;
            default:
                break;
        }
        return params;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return null;
    }
}

/*
 * Handles the deleteBlacklist request for one entry. createParams sends the current user's id and
 * the removed friend's id. On result 1, onResponse shows a success toast, removes the row at the
 * stored position and refreshes listView2, and it finishes the hosting activity if the list is now
 * empty. An error dismisses loading and shows the message.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteBlacklistCallback implements ActionListener
{

    final BlacklistFragment blacklist;
    final int position;
    final int userId;

    DeleteBlacklistCallback(BlacklistFragment blackListActivity, int i, int j)
    {
        blacklist = blackListActivity;
        position = i;
        userId = j;
    }

    @Override
    public final void onResponse(Object obj, String s)
    {
        blacklist.dismissLoading();
        JsonWrapper jsonwrapper = (JsonWrapper)obj;
        // Any result other than 1 only dismisses the loading indicator, with no message. Example:
        // one entry left, position 0 removed, size becomes 0, so the activity closes.
        if(jsonwrapper.getInt("result") == 1)
        {
            AppUtils.showToast(blacklist.getActivity(), AppUtils.getString(blacklist.getActivity(), R.string.czcg));
            // remove(int) deletes by index, so position must still match the row chosen at the
            // long press.
            blacklist.listView2.getDataList().remove(position);
            blacklist.listView2.notifyDataChanged();
            if(blacklist.listView2.getDataList().size() == 0)
                ActivityTransition.finishWithAnimation(blacklist.getActivity());
        }
    }

    @Override
    public final void onFinish()
    {
    }

    @Override
    public final void onError2(String s)
    {
        blacklist.dismissLoading();
        AppUtils.showToast(blacklist.getActivity(), s);
    }

    @Override
    public final JsonWrapper createParams()
    {
        JsonWrapper jsonwrapper = new JsonWrapper();
        jsonwrapper.putObject("userId", AppSettings.settingsModel.getUserId());
        jsonwrapper.putInt("friendId", userId);
        return jsonwrapper;
    }

    @Override
    public final JsonWrapper createEmptyParams()
    {
        return null;
    }
}

/*
 * Handles the delete request that deleteMai sends when engine mode is off. The entry is identified
 * by its mai id, the room id and the entry's user id, all read from the fragment when createParams
 * runs. Failure dismisses the loading state and shows a fixed message, while success shows another
 * message and reloads the whole list from the server.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class DeleteMaiCallback
        implements ActionListener
{
    final SingerQueueFragment owner;

    DeleteMaiCallback(final SingerQueueFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError2(final String msg)
    {
        owner.dismissLoading();
        owner.showMessage(AppUtils.getString2(owner.getActivity(), R.string.live_scdgsb));
    }

    @Override
    public final void onFinish()
    {
        // Unlike ChangeMaiCallback, onFinish opens a loading dialog with text instead of the plain
        // loading indicator.
        owner.showLoadingDialog(AppUtils.getString2(owner.getActivity(), R.string.live_zzscdgz));
    }

    @Override
    public final void onResponse(final Object data, final String msg)
    {
        owner.dismissLoading();
        owner.showMessage(AppUtils.getString2(owner.getActivity(), R.string.live_scdgcg));
        owner.listView.reload();
    }

    @Override
    public final JsonWrapper createParams()
    {
        final JsonWrapper jsonObj = new JsonWrapper();
        jsonObj.putObject("maiId", owner.selectedItem.getMaiId());
        jsonObj.putInt("roomId", owner.roomId);
        jsonObj.putInt("userid", owner.selectedItem.getUserId());
        return jsonObj;
    }

    @Override
    public final JsonWrapper createEmptyParams()
    {
        return null;
    }
}

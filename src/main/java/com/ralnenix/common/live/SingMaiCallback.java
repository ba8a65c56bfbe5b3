/*
 * Handles the request that prioritizeMai sends when engine mode is off, with the selected entry's
 * mai id, the room id and the entry's user id. Failure shows the server's own message instead of a
 * fixed string, while success shows a fixed message and reloads the list from the server.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class SingMaiCallback
        implements ActionListener
{
    final SingerQueueFragment owner;

    SingMaiCallback(final SingerQueueFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError2(final String msg)
    {
        owner.dismissLoading();
        owner.showMessage(msg);
    }

    @Override
    public final void onFinish()
    {
        // The loading dialog is opened here, and both onError2 and onResponse dismiss it.
        owner.showLoadingDialog(AppUtils.getString2(owner.getActivity(), R.string.live_zzyxmxz));
    }

    @Override
    public final void onResponse(final Object data, final String msg)
    {
        owner.dismissLoading();
        owner.showMessage(AppUtils.getString2(owner.getActivity(), R.string.live_yxmxcg));
        owner.listView.reload();
    }

    @Override
    public final JsonWrapper createParams()
    {
        final com.ralnenix.karaoke.utils.JsonWrapper jsonObj = new com.ralnenix.karaoke.utils.JsonWrapper();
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

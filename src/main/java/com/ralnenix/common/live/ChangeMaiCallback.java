/*
 * Handles the request that changeMaiPosition sends when engine mode is off. createParams builds it
 * from the fragment's selected entry, room id and session id. On success the entry is taken out of
 * the fragment's local list and the list is redrawn without a server reload. Because selectedItem
 * is read again when the response arrives, the entry removed is whichever one is selected at that
 * moment.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.widget.LoadingToast;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class ChangeMaiCallback
        implements ActionListener
{
    final SingerQueueFragment owner;

    ChangeMaiCallback(final SingerQueueFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onError2(final String msg)
    {
        // Both outcomes dismiss the loading state before showing a message, and showMessage also
        // recounts the queue through updateMaiCount.
        owner.dismissLoading();
        owner.showMessage(AppUtils.getString2(owner.getActivity(), R.string.live_scdgsb));
    }

    @Override
    public final void onFinish()
    {
        owner.showLoading();
    }

    @Override
    public final void onResponse(final Object data, final String msg)
    {
        owner.dismissLoading();
        final LoadingToast hint = new LoadingToast(owner.activity);
        hint.setText(AppUtils.getString2(owner.getActivity(), R.string.live_scdgcg));
        hint.show();
        // ArrayList.remove(Object) drops the first element equal to selectedItem and does nothing
        // if it is no longer in the list.
        owner.maiList.remove(owner.selectedItem);
        owner.listView.notifyDataChanged();
    }

    @Override
    public final JsonWrapper createParams()
    {
        final JsonWrapper jsonObj = new JsonWrapper();
        jsonObj.putObject("maiId", owner.selectedItem.getMaiId());
        jsonObj.putInt("roomId", owner.roomId);
        jsonObj.putObject("sessionId", owner.sessionId);
        return jsonObj;
    }

    @Override
    public final JsonWrapper createEmptyParams()
    {
        return null;
    }
}

/*
 * Applies to join a group for the logged-in user and reports the outcome to the room listener.
 * createParams sends the user id from settings, the group id fixed at construction and a content
 * string from resources. A reply object is forwarded unchanged, while a network error calls
 * onGroupApplied with null, so a null argument means failure. With no listener set, both outcomes
 * are dropped.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GroupApplyCallback extends EmptyActionListener
{

    final RenderManager owner;
    final int groupId;

    GroupApplyCallback(RenderManager renderManager, int groupId)
    {
        super();
        owner = renderManager;
        this.groupId=groupId;
    }

    @Override
    public void onResponse(Object obj, String s)
    {
        if(owner.listener!=null)
            owner.listener.onGroupApplied((JsonWrapper)obj);

    }

    @Override
    public void onError2(String s)
    {
        if(owner.listener!=null) {
            RoomListener roomListener = owner.listener;
            AppUtils.getNonEmptyString(RenderManager.appContext, s);
            roomListener.onGroupApplied(null);
        }
    }

    @Override
    public JsonWrapper createParams()
    {
        JsonWrapper params=new JsonWrapper();
        params.putInt("userid",AppSettings.settingsModel.getUserId());
        params.putInt("groupid",groupId);
        params.putObject("content", AppUtils.getString2(RenderManager.appContext, R.string.live_qyxwjrqz));
        return params;
    }
}

/*
 * Loads a group's details, posting only the group id fixed at construction. A reply goes to
 * onGroupInfoLoaded without any check of its result field, and a network error calls the same
 * method with null. Listeners must therefore treat null as failure; with no listener set, both
 * outcomes are dropped.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class GroupInfoCallback extends EmptyActionListener
{

    final RenderManager owner;
    final int groupId;

    GroupInfoCallback(RenderManager renderManager, int groupId)
    {
        super();
        owner = renderManager;
        this.groupId=groupId;
    }

    @Override
    public void onResponse(Object obj, String s)
    {
        if(owner.listener!=null)
            owner.listener.onGroupInfoLoaded((JsonWrapper)obj);

    }

    @Override
    public void onError2(String s)
    {
        if(owner.listener!=null) {
            RoomListener roomListener = owner.listener;
            AppUtils.getNonEmptyString(RenderManager.appContext, s);
            roomListener.onGroupInfoLoaded(null);
        }
    }

    @Override
    public JsonWrapper createParams()
    {
        JsonWrapper params=new JsonWrapper();
        params.putInt("groupid",groupId);
        return params;
    }
}

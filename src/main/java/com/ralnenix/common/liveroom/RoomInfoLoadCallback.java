package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.model.RoomInfo;

/**
 * Callback of RenderManager.fetchRoomInfo: type 0 fills the room info, other types report the
 * head count.
 */
final class RoomInfoLoadCallback extends EmptyActionListener
{

    final RenderManager owner;

    final int type;
    final int roomId;

    RoomInfoLoadCallback(RenderManager renderManager,int type, int roomId)
    {
        super();
        owner = renderManager;
        this.type=type;
        this.roomId=roomId;
    }

    /**
     * Type 0 replaces roomInfo with a new object, so references to the old one keep stale data.
     * Other types only report roomNumber, and report nothing if the key is absent.
     */
    @Override
    public void onResponse(Object obj, String s)
    {
        if (type==0)
        {
            RenderManager.cachedData = (JsonWrapper)obj;
            owner.roomInfo=new RoomInfo();
            owner.roomInfo.fillFrom((JsonWrapper)obj);
            if (owner.listener != null)
                owner.listener.onRoomInfoLoaded(owner.roomInfo, null);
        }

        else
        {
            JsonWrapper roomObj = (JsonWrapper)obj;
            if(roomObj.hasKey("roomNumber"))
            {
                if (owner.listener != null)
                    owner.listener.onRoomNumberLoaded(roomObj.getInt("roomNumber"));
            }

        }
    }

    @Override
    public void onError2(String s)
    {
        // Only type 0 reports failure; other types fail silently.
        if (type==0)
        {
            if (owner.listener != null)
                owner.listener.onRoomInfoLoaded(null, AppUtils.getNonEmptyString(RenderManager.appContext, s));
        }

    }

    @Override
    public JsonWrapper createParams()
    {
        JsonWrapper params=new JsonWrapper();
        params.putInt("roomId",roomId);
        return params;
    }
}

package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.model.RoomInfo;
import com.ralnenix.common.live.StringCallback;

/**
 * Callback of RenderManager.fetchRoomInfo (type 0 fills the room info, other types report the
 * head count) and, built by MessageActionHandler, of the room settings screen, whose new room name
 * it shows in the header.
 */
final class RoomInfoCallback extends EmptyActionListener implements StringCallback
{

    final RenderManager manager;

    final int type;
    final int roomId;

    RoomInfoCallback(RenderManager renderManager,int type, int roomId)
    {
        super();
        manager = renderManager;
        owner = null;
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
            manager.roomInfo=new RoomInfo();
            manager.roomInfo.fillFrom((JsonWrapper)obj);
            if (manager.listener != null)
                manager.listener.onRoomInfoLoaded(manager.roomInfo, null);
        }

        else
        {
            JsonWrapper roomObj = (JsonWrapper)obj;
            if(roomObj.hasKey("roomNumber"))
            {
                if (manager.listener != null)
                    manager.listener.onRoomNumberLoaded(roomObj.getInt("roomNumber"));
            }

        }
    }

    @Override
    public void onError2(String s)
    {
        // Only type 0 reports failure; other types fail silently.
        if (type==0)
        {
            if (manager.listener != null)
                manager.listener.onRoomInfoLoaded(null, AppUtils.getNonEmptyString(RenderManager.appContext, s));
        }

    }

    @Override
    public JsonWrapper createParams()
    {
        JsonWrapper params=new JsonWrapper();
        params.putInt("roomId",roomId);
        return params;
    }

	@Override
	public void onResult(String data) {
		// Shows the returned text in the mic queue panel of the handler's host fragment.
		owner.fragment.micQueuePanel.setTitle(data);
	}

	RoomInfoCallback(MessageActionHandler creatorMessageActionHandler) {
		owner = creatorMessageActionHandler;
		manager = null;
		type = 0;
		roomId = 0;
	}

	final MessageActionHandler owner;
}

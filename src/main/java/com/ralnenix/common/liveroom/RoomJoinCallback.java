/*
 * Requests entry to the room whose id is in owner.roomInfo, posting that id and the password given
 * to joinRoom. On result 1 the reply is parsed into a new RoomConnectInfo and passed to
 * onRoomJoined with a null message. Any other result, and any network error, pass a null
 * connection with a message, so a null connection signals failure.
 */
package com.ralnenix.common.liveroom;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.model.RoomConnectInfo;

final class RoomJoinCallback extends EmptyActionListener
{

    final RenderManager owner;
    final String roomPassword;

    RoomJoinCallback(RenderManager renderManager, String roomPsd)
    {
        super();
        owner = renderManager;
        roomPassword=roomPsd;
    }

    @Override
    public void onResponse(Object obj, String s)
    {
        int result=((JsonWrapper)obj).getInt("result");
        if(result==1)
        {
            RoomConnectInfo roomCInfo=new RoomConnectInfo();
            roomCInfo.fillFrom((JsonWrapper)obj);


            if(owner.listener!=null)
                owner.listener.onRoomJoined(roomCInfo,null);

        }
        else
        {
            if(owner.listener!=null)
                owner.listener.onRoomJoined(null, AppUtils.getNonEmptyString(RenderManager.appContext,((JsonWrapper)obj).getString("text")));
        }

    }

    @Override
    public void onError2(String s)
    {
        if(owner.listener!=null)
            owner.listener.onRoomJoined(null, AppUtils.getNonEmptyString(RenderManager.appContext,s));
    }

    @Override
    public JsonWrapper createParams()
    {
        JsonWrapper params=new JsonWrapper();
        // Read when the loader builds parameters, so this is whatever id owner.roomInfo holds at
        // that moment.
        params.putInt("roomId",owner.roomInfo.getRoomId());
        params.putObject("roomPwd",roomPassword);
        return params;
    }
}

/*
 * Holds the single room session shared by the liveroom screens: the active engine, connection
 * info, room info, gift list, blocked user ids and the one RoomListener. Network requests go
 * through NetworkListLoader with a callback class that writes results back into these fields or
 * notifies the listener. Most other methods forward straight to the engine. startPlaying, sendGift
 * and setVolume read room, so setRoom must have been given a connection before they are called.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;

import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kroom.engine.RoomProxyEngine;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.kroom.model.RoomInfo;

import java.util.ArrayList;

public final class RenderManager {

    /**
     * Created eagerly, so an engine exists before the first call. joinRoom may later replace it.
     */
    private static RenderManager instance=new RenderManager();

    private RoomApi engine;
    /**
     * Shared statically with the callback classes, which read it for messages and resources.
     */
    static Context appContext;
    private RoomConnectInfo room;
    RoomListener listener;
    public boolean inRoom=false;
    public static boolean isAbMode;
    RoomInfo roomInfo=new RoomInfo();
    public static JsonWrapper cachedData;
    public ArrayList gifts=new ArrayList();;
    private RenderManager()
    {
        engine = new RoomApi();
    }

    public static RenderManager getInstance(Context context)
    {
        // Only the first context is kept; later contexts are ignored, so the first caller's
        // context serves every later network and system-service call.
        if(appContext==null)
            appContext=context;
        return instance;
    }

    public int sendRoomRequest(String str, String str1, int wType, String str2, short wUserID, String str3, String str4)
    {
        return engine.sendPrivateText(str, str1, wType, str2, wUserID, str3, str4);
    }

    public int sendRequest(String str, String str1, String str2, String str3)
    {
       return engine.sendText(str, str1, str2, str3);
    }

    public ArrayList getGifts(){
        return gifts;
    }

    /**
     * Holds boxed ids. Duplicates are allowed, so an id added twice must be removed twice.
     */
    private ArrayList blockedIds=new ArrayList();
    public void addBlockedId(int id){
        blockedIds.add(id);
    }
    public boolean isBlocked(int id){
        return blockedIds.contains(id);
    }

    public void fetchRoomInfo(int roomId,int type)
    {
        NetworkListLoader loader=new NetworkListLoader(appContext,"/tlcysns/room/getRoomInfo.action","");
        loader.setCallback(new RoomInfoLoadCallback(this,type,roomId)).execute();
    }

    public RoomInfo getRoomInfo()
    {
        return roomInfo;
    }

    public void setCover(Bitmap bitmap)
    {
        engine.setBitmap(bitmap);
    }

    public void setListener( RoomListener listener)
    {
        this.listener=listener;
    }


    public void setRoom(RoomConnectInfo room)
    {   inRoom=true;
        this.room=room;

        if(this.room!=null){
            // When logged in, the settings user id overwrites the connection's user id before
            // login uses it.
            if(AppSettings.login)
                this.room.setUserid(AppSettings.settingsModel.getUserId());
            engine.login(appContext, this.room.getIp(), this.room.getTcpPort(), this.room.getUdpPort(), this.room.getSessionId(), this.room.getUserid(), this.room.getRoomId());
        }
    }

    public RoomConnectInfo getRoom()
    {
        return room;
    }

    public void removeBlockedId(Integer integer) {
        // Takes an Integer so that remove(Object) runs, not remove(int index).
        blockedIds.remove(integer);
    }

    public void joinRoom(String roomPassword ,boolean isAb)
    {
        // The engine is swapped before the loader is built because the entry URL is read from the
        // new engine.
        isAbMode = isAb;
        if (isAb) {
            engine = new DefaultRoomEngine();
        }else{
            engine = new RoomApi();
        }
        NetworkListLoader loader=new NetworkListLoader(appContext,engine.getEntryRoomUrl(),"");
        loader.setCallback(new RoomJoinCallback(this,roomPassword)).execute();

    }

    public void setMode(int mode)
    {
        engine.kickPlayer(appContext,listener,mode,roomInfo.getRoomId());
    }

    public void startPlaying()
    {
        engine.changeMai(appContext,roomInfo.getRoomId(),room.getSessionId());
    }

    public void setRecording(boolean flag)
    {
        engine.getMaiUserInfoList(appContext,listener,roomInfo.getRoomId(),flag);
    }

    public void stopEngine()
    {
        engine.logout();
    }

    /** Logs out and logs in to the same room again. */
    public void reconnect()
    {
        stopEngine();
        // Uses the stored connection; if room is null, only inRoom is set again.
        setRoom(room);
    }

    public void pauseEngine()
    {
        engine.stopMusic();
    }

    public void sendAudio(byte[] abyte0, int length, boolean flag)
    {
        engine.pushPreviewData(abyte0, length, flag);
    }

    public int getMicStatus()
    {
        return engine.getSingerId();
    }

    public boolean checkPassword(String psd)
    {

        return engine.playMusic(psd);
    }

    /**
     * The engine takes no mic level, so the room's level is the media stream's.
     */
    public void setMicVolume(int volume)
    {
        ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setHeadset(boolean flag)
    {
        // Both static headset switches receive the same flag.
        RoomProxyEngine.setHeadset(flag);
        RoomProxyEngine.setHeadsetNew(flag);
    }

    public PlaylistEntry getRoomUser()
    {
        return engine.getRoomModel(room);
    }

    public int getVolume()
    {
        return engine.getPosition();
    }

    public void setVolume(int i, int j)
    {
        engine.orderMai(appContext,listener,roomInfo.getRoomId(),room.getSessionId(),i,j);
    }

    public void resetRoom()
    {
        // Stops the music and logs out, then reloads room info for the same room id with type 0.
        engine.stopMusic();
        engine.logout();
        fetchRoomInfo(roomInfo.getRoomId(),0);
    }

    public void release()
    {
        engine.setReverb();
    }

    public int[] getAudioInfo()
    {

        return engine.getMicList();
    }

    public void mute()
    {
        engine.onDrawFrame();
    }

    public void resume()
    {
        engine.onSurfaceCreated();
    }

    public boolean isMuted()
    {
        return engine.startLiving();
    }

    public void applyGroup(int groupId)
    {
        NetworkListLoader loader=new NetworkListLoader(appContext,"/tlcysns/group/applyGroup.action");
        loader.setCallback(new GroupApplyCallback(this,groupId)).execute();
    }

    public void loadGroupInfo(int groupId){
        NetworkListLoader loader=new NetworkListLoader(appContext,"/tlcysns/group/getGroupInfo.action");
        loader.setCallback(new GroupInfoCallback(this,groupId)).execute();
    }

    public void setMicState(int position,int state){
        engine.onSurfaceChanged(position,state);
    }

    public void sendGift(int giftId,int giftCount)
    {
        engine.sendGift(appContext, room.getRoomId(), giftId, giftCount, listener);
    }

    public void loadGiftList(){
        NetworkListLoader loader=new NetworkListLoader(appContext,"/tlcysns/room/getRoomGiftList.action","");
        loader.setCallback(new GiftListCallback(this)).execute();
    }

    public void loadAmount()
    {
        NetworkListLoader loader=new NetworkListLoader(appContext,"/tian/user/getAmount.action");
        loader.setCallback(new AmountCallback(this)).execute();
    }
}

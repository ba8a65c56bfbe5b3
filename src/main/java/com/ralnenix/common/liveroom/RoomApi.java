/*
 * Facade over the room's network actions, the RoomProxyEngine session and NativeRender. Each
 * request method starts a NetworkListLoader on a fixed action path with a listener object that
 * both builds the parameters and handles the reply, so results reach the RoomListener
 * asynchronously instead of as return values. The other methods forward directly to
 * RoomProxyEngine or NativeRender, converting strings to UTF-8 bytes where the engine takes bytes.
 */
package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kroom.engine.RoomProxyEngine;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.surface.NativeRender;

public class RoomApi {
    public boolean startLiving() {
        return RoomProxyEngine.startLiveing();
    }

    public void sendGift(Context context, int targetId, int giftId, int giftCount, RoomListener listener) {
        new NetworkListLoader(context, "/tlcysns/room/sendGiftInRoom.action", "").setActionListener(new GiftSendCallback(this, listener, giftId, giftCount, targetId)).start();
    }

    public void changeMai(Context context, int roomId, String sessionId) {
        new NetworkListLoader(context, "/tlcysns/room/changeMai.action", "").setActionListener(new ChangeMaiRequest(this, sessionId, roomId)).start();
    }

    public void kickPlayer(Context context, RoomListener listener, int targetId, int roomId) {
        // Argument order differs: targetId comes before roomId here, but KickPlayerRequest takes
        // roomId before the target id.
        new NetworkListLoader(context, "/tlcysns/room/kickPlayer.action", "").setActionListener(new KickPlayerRequest(this, listener, context, roomId, targetId)).start();
    }

    public void orderMai(Context context, RoomListener listener, int roomId, String sessionId, int songId, int uptype) {
        // sessionId comes before songId here but after it in the OrderMaiRequest constructor, so
        // swapping them changes what is sent.
        new NetworkListLoader(context, "/tlcysns/room/orderMai.action", "").setActionListener(new OrderMaiRequest(this, listener, context, roomId, songId, sessionId, uptype)).start();
    }

    public void getMaiUserInfoList(Context context, RoomListener listener, int roomId, boolean up) {
        new NetworkListLoader(context, "/tlcysns/room/getMaiUserInfoList.action", "").setActionListener(new MaiUserListRequest(this, listener, context, roomId)).start();
    }

    public void login(Context context, String serverIp, int serverPort, int softeyeTcp, String userId, int userKey, int roomId) {
        // The server is set up first, with 30 as the fixed last argument, and only then does login
        // send userId, userKey and roomId.
        RoomProxyEngine.initServer(context, serverIp, serverPort, softeyeTcp, 30);
        RoomProxyEngine.login(userId, userKey, roomId);
    }

    public void setBitmap(Bitmap bitmap) {
        NativeRender.setBitmap(bitmap);
    }

    public void pushPreviewData(byte[] data, int length, boolean front) {
        RoomProxyEngine.pushPreviewData(data, length, front);
    }

    public boolean playMusic(String filePath) {
        return RoomProxyEngine.playMusic(filePath);
    }

    public PlaylistEntry getRoomModel(RoomConnectInfo info) {
        return null;
    }

    public void logout() {
        RoomProxyEngine.logout();
    }

    public int sendPrivateText(String text, String targetUserId, int targetId,
            String icon, short chatType, String targetNick, String decorateUrl) {
        // text, icon and targetNick are sent as UTF-8 bytes while targetUserId and decorateUrl
        // stay strings; the engine's int result is returned unchanged.
        return RoomProxyEngine.privateText(AppUtils.toUtf8Bytes(text), targetUserId,
                targetId, AppUtils.toUtf8Bytes(icon),
                chatType, AppUtils.toUtf8Bytes(targetNick), decorateUrl);
    }

    public int sendText(String text, String targetUserId, String icon, String decorateUrl) {
        // Unlike sendPrivateText, decorateUrl is converted to UTF-8 bytes here as well.
        return RoomProxyEngine.sendText(AppUtils.toUtf8Bytes(text),
                targetUserId, AppUtils.toUtf8Bytes(icon),
                AppUtils.toUtf8Bytes(decorateUrl));
    }

    public void stopMusic() {
        RoomProxyEngine.stopMusic();
    }

    public String getEntryRoomUrl() {
        return "/tlcysns/room/entryRoom.action";
    }

    public int getSingerId() {
        return RoomProxyEngine.getSingerId();
    }

    public int getPosition() {
        return RoomProxyEngine.getPosition();
    }

    public void setReverb() {
        // Always passes true, so this class offers no way to switch reverb off.
        RoomProxyEngine.setReverb(true);
    }

    public int[] getMicList() {
        return RoomProxyEngine.getMicList();
    }

    public void onSurfaceCreated() {
        // This and the next two methods forward surface lifecycle and draw calls to NativeRender
        // one for one.
        NativeRender.onSurfaceCreated();
    }

    public void onSurfaceChanged(int width, int height) {
        NativeRender.onSurfaceChanged(width, height);
    }

    public void onDrawFrame() {
        NativeRender.onDrawFrame();
    }
}

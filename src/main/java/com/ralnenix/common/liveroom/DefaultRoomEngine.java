package com.ralnenix.common.liveroom;

import android.content.Context;
import android.graphics.Bitmap;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kroom.engine.RoomProxyEngine;
import com.ralnenix.kroom.model.PlaylistEntry;
import com.ralnenix.kroom.model.RoomConnectInfo;
import com.ralnenix.surface.NativeRender;

public final class DefaultRoomEngine extends RoomApi {

    @Override
    public final void onDrawFrame() {
        NativeRender.onDrawFrameNew();
    }

    @Override
    public final void onSurfaceCreated() {
        NativeRender.onSurfaceCreatedNew();
    }

    @Override
    public final void login(Context context, String userName, int roomId, int extra, String password, int userType,
                            int diffProduct) {
        RoomProxyEngine.loginNew(userType, diffProduct, userName, roomId, password);
    }

    @Override
    public final void logout() {
        RoomProxyEngine.logoutNew();
    }

    @Override
    public final void setBitmap(Bitmap bitmap) {
        NativeRender.setBitmapNew(bitmap);
    }

    @Override
    public final void pushPreviewData(byte[] data, int length, boolean soupin) {
        RoomProxyEngine.pushPreviewDataNew(data, length, soupin);
    }

    @Override
    public final boolean playMusic(String filepath) {
        return RoomProxyEngine.playMusicNew(filepath);
    }

    @Override
    public final void stopMusic() {
        RoomProxyEngine.stopMusicNew();
    }

    @Override
    public final int getSingerId() {
        return RoomProxyEngine.getSingerIdNew();
    }

    @Override
    public final int getPosition() {
        return RoomProxyEngine.getPositionNew();
    }

    @Override
    public final void setReverb() {
        RoomProxyEngine.setReverbNew(true);
    }

    @Override
    public final int[] getMicList() {
        return RoomProxyEngine.getMicListNew();
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        NativeRender.onSurfaceChangedNew(width, height);
    }

    @Override
    public final boolean startLiving() {
        RoomProxyEngine.prepareStartLiveing();
        return true;
    }

    @Override
    public final int sendText(String sender, String type, String receiver, String message) {
        return RoomProxyEngine.sendTextNew(AppUtils.toUtf8Bytes(receiver), AppUtils.toUtf8Bytes(message));
    }

    @Override
    public final int sendPrivateText(String sender, String type, int encoding, String message, short sequence,
                                     String reserved1, String reserved2) {
        return RoomProxyEngine.privateTextNew(encoding, AppUtils.toUtf8Bytes(message), sequence,
                AppUtils.toUtf8Bytes(reserved1), reserved2);
    }

    @Override
    public final String getEntryRoomUrl() {
        return "/tlcysns/room/entryRoomNew.action";
    }

    @Override
    public final PlaylistEntry getRoomModel(RoomConnectInfo connectInfo) {
        PlaylistEntry entityNew = new PlaylistEntry();
        entityNew.setSortOrder(0);
        entityNew.setTitle("房间公告:");
        entityNew.setArtist(connectInfo.getRoomDesc());
        entityNew.setAlbum(AppUtils.formatNow());
        entityNew.setStatus(1);
        return entityNew;
    }

    @Override
    public final void getMaiUserInfoList(Context context, RoomListener callback, int micId, boolean avatarSmall) {
    }

    @Override
    public final void orderMai(Context context, final RoomListener callback, int micId, String seatId, int roomId, int roomType) {
        RoomProxyEngine.orderSing(roomId, roomType, ((roomId == 0) ? 1 : 3), 0, 0, "");
    }

    @Override
    public final void kickPlayer(Context context, final RoomListener callback, int mainSingerId, int time) {
        RoomProxyEngine.kickOut(mainSingerId);
    }

    @Override
    public final void changeMai(Context context, int mainSingerId, String micId) {
        RoomProxyEngine.giveUpSing(RoomProxyEngine.getMicIdNew());
    }

    @Override
    public final void sendGift(Context context, final int playerId, int giftId, int micPosition,
                               RoomListener callback) {
        RoomProxyEngine.sendGift(giftId, 1, '\u0001', (short) micPosition);
    }
}

/*
 * Declares the Java side of the native room engine, where every operation is a static native
 * method bound when the class loads. These cover room login and logout, text and private messages,
 * singing requests, gifts, music playback, audio switches and preview data. RoomProxyCallBack
 * writes the static flags inRoom and serverClosed as login and server-loss events arrive, so
 * callers can read room state without a native call.
 */
package com.ralnenix.kroom.engine;

import android.content.Context;

public class RoomProxyEngine {
	public static boolean jniEnabled=true;
	public static boolean inRoom=false;
	public static boolean serverClosed=false;
	public static boolean prepared=false;

	static {
		// Libraries load in this order the first time the class is used; a missing library throws
		// UnsatisfiedLinkError before any native method can run.
		System.loadLibrary("AudiocnMP4codec");
		System.loadLibrary("KRoom");
		// Static initializers run in textual order, so jniEnabled already holds its initial true
		// here. Changing it later does not affect whether KRoomJni was loaded.
		if (jniEnabled) {
			System.loadLibrary("KRoomJni");
		}
	}
	
	/**
	 * 开始直播
	 */
	public static native boolean startLiveing();
	
	public static native boolean playMusic(String url);
	public static native void stopMusic();
	
	public static native int login(String userId, int urn, int privilege);

	public static native int logout();
	
	/**
	 * 登录房间
	 */
	public static native int loginNew(int roomId,int userId,String nickName, int privilege,String code);
	
	/**
	 * 退出房间
	 */
	public static native int logoutNew();
	
	
	public static native boolean prepareStartLiveing();
	
	public static native int orderSing(int localVideoId,int sing_id,int cover_party_index,int userlevel,int duration,String name);
	
	public static native int deleteSing(int n);

	public static native int priSing(int n);

	public static native int giveUpSing(int n);

	public static native int kickOut(int dUserId);
	
	public static native int privateText(byte[] sendNickName,String senderCode,int dRole, byte[] sRecverName,short tmpFontSize,byte[] receverCode,String snd_cmt);
	
	public static native int privateTextNew(int role, byte[] sRecverName,short tmpFontSize,byte[] receverCode,String snd_cmt);
	
	public static native int getPosition();

	public static native int getPositionNew();

	public static native void pushPreviewData(byte[] data, int user,
			boolean isFrontCamera);
	public static native void pushPreviewDataNew(byte[] data, int i, boolean isFrontCamera);

	public static native int getMaiListNew();

	public static native int getUserList();

	public static native int getMicId();
	public static native int getSingerId();


	public static native int sendGift(int dGiftId, int dRecverUserId, char printName, short nCount);

	public static native void setReverb(boolean val);
	public static native void setReverbNew(boolean val);

	public static native void setHeadset(boolean val);
	public static native void setHeadsetNew(boolean val);
	


	public static native int sendText(byte[] name, String printName, byte[] receverCode, byte[] code);
	public static native int sendTextNew(byte[] name, byte[] receverCode);

	public static native int getMicIdNew();
	public static native int getSingerIdNew();

	public static native int[] getMicListNew();

	public static native int[] getMicList();

	public static native int initServer(Context context, String strHostIp, int dHostPort, int dRoomBusinessId, int userBussinessId);
	

	public static native boolean playMusicNew(String url);

	public static native void stopMusicNew();

}

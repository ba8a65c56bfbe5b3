package com.ralnenix.kroom.engine;

public interface RoomUICallBack{
	/**
	 * 歌手空闲
	 */
	public void onSingerIdle();
	/**
	 * 歌手状态改变
	 */
	public void onSingerChange(int singer, String body);
	/**
	 * 登陆房间的结果
	 * @param status 0 成功，2 失败
	 */
	public void onLoginResult(int status);
	/**
	 * 歌手开始演唱
	 */
	public void onSingerStart(int index, int uid);

}

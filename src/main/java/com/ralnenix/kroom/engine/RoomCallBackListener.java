/*
 * Callback interface whose implementers receive a login result code and singer change, reset and
 * start notifications.
 */
package com.ralnenix.kroom.engine;

public abstract interface RoomCallBackListener {
    public abstract void onLoginResult(int result);

    public abstract void onSingerChange(int userId, String info);

    public abstract void onSingerReset();

    public abstract void onSingerStart(int userId, int duration);

}

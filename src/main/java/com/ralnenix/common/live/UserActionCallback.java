/*
 * Reports a user tap to the owner, with that user's id and nickname.
 */
package com.ralnenix.common.live;

/**
 * 用户操作回调
 */
public interface UserActionCallback {
    public void onUserAction(int userId, String nickname);
}

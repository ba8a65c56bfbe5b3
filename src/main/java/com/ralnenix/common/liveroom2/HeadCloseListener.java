/*
 * Notified when the close icon in YYLiveHeadView is tapped.
 */
package com.ralnenix.common.liveroom2;

public interface HeadCloseListener {
    void onClose();
}

/*
 * Actions a user card reports: avatar selection by user id, panel click, camera switch.
 */
package com.ralnenix.common.liveroom;

public interface CardActionListener {
    void onUserSelected(int userId);
    void onPanelClick();
    void onCameraSwitch();
}

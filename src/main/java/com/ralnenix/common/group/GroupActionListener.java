/*
 * Callbacks GroupInfoView fires when its entries are tapped; GroupInfoFragment implements them to
 * open screens or dialogs.
 */
package com.ralnenix.common.group;

/**
 * 【群组事件监听】
 *
 */
public interface GroupActionListener {

    public abstract void openGroupRoom();

    public abstract void openGroupMessages();

    public abstract void showQrCode();

    public abstract void editLabels();

    public abstract void shareGroup();
}

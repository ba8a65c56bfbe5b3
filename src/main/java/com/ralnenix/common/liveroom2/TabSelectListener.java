/*
 * Receives the index of the tab tapped in GiftTabBar.
 */
package com.ralnenix.common.liveroom2;

public interface TabSelectListener {
    void onTabSelected(int index);
}

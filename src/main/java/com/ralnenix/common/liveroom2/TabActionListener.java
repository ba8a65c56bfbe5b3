/*
 * Receives CountdownBar tab taps, which TabClickListener routes to one of these three methods.
 */
package com.ralnenix.common.liveroom2;

public interface TabActionListener {
    void showGiftTab();

    void showChatTab();

    void showRankTab();
}

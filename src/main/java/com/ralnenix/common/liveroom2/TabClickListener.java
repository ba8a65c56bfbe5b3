/*
 * Routes a tap on one CountdownBar tab by the tab's index: 0 calls showChatTab, 1 showGiftTab and
 * 2 showRankTab. Any other index does nothing.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
    final CountdownBar owner;
    final int index;

    TabClickListener(CountdownBar countdownBar, int tabIndex) {
        owner = countdownBar;
        index = tabIndex;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            // The listener is read at tap time, so one set after the tabs were built still
            // receives taps.
            owner.listener.showChatTab();
        } else if (index == 1) {
            owner.listener.showGiftTab();
        } else if (index == 2) {
            owner.listener.showRankTab();
        }
    }
}

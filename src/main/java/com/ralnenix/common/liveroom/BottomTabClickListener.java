/*
 * Maps a bottom tab's position to exactly one call on the owner's BottomTabActions, reading
 * owner.listener at click time.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class BottomTabClickListener implements View.OnClickListener {
    final BottomTabsView owner;
    final int index;

    BottomTabClickListener(BottomTabsView bottomTabsView, int i) {
        this.owner = bottomTabsView;
        this.index = i;
    }

    @Override
    public final void onClick(View view) {
        // Index 1 calls showPage(0, null), index 2 calls showTabTwo, index 3 calls showTabThree,
        // and any index from 4 up falls through to showTabFour.
        if (this.index == 0) {
            this.owner.listener.showTabOne();
        } else if (this.index == 1) {
            this.owner.listener.showPage(0, null);
        } else if (this.index == 2) {
            this.owner.listener.showTabTwo();
        } else if (this.index == 3) {
            this.owner.listener.showTabThree();
        } else {
            this.owner.listener.showTabFour();
        }
    }
}

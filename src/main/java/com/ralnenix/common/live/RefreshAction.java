/*
 * ConfirmAction that, when run, calls openReport on the RoomInfoFragment2 passed to its
 * constructor.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class RefreshAction implements ConfirmAction {
    final RoomInfoFragment2 fragment;

    RefreshAction(RoomInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        fragment.openReport();
    }
}

/*
 * Runs when the user confirms the live-broadcast warning from RoomChangeListener. It passes the
 * stored item index (kept in roomId) and the listener's fragment to
 * RoomInfoFragment2.selectCoverSource.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class RoomChangeConfirm implements ConfirmAction{
            final RoomChangeListener listener;
            final int roomId;

            RoomChangeConfirm(RoomChangeListener listener, int i) {
                this.listener = listener;
                roomId = i;
            }

            @Override
            public final void onAction() {
                RoomInfoFragment2.selectCoverSource(listener.fragment, roomId);
            }
        }

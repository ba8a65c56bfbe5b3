package com.ralnenix.common.liveroom2;

/**
 * The head view's close icon leaves the YY room.
 */
final class RoomCloseListener implements HeadCloseListener {
    final ChargeView room;

    RoomCloseListener(ChargeView room) {
        this.room = room;
    }

    @Override
    public final void onClose() {
        room.getActivity().finish();
    }
}

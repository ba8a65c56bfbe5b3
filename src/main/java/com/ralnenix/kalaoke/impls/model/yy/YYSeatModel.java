/*
 * Stores one seat's data behind the room-model interface by mapping each room accessor onto a seat
 * field: room name to seatName, owner name to seatId, numeric owner id to seatState, cover to
 * seatIcon and mode to seatTitle.
 */
package com.ralnenix.kalaoke.impls.model.yy;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYRoomModel;

public final class YYSeatModel implements IYYRoomModel {
    public int seatState;
    public String seatTitle;
    public String seatIcon;
    private int seatIndex;
    private String seatId;
    private String seatName;

    @Override
    public final String getRoomName() {
        return this.seatName;
    }

    /**
     * The room id is kept as the seat's index.
     */
    @Override
    public final void setRoomId(int value) {
        this.seatIndex = value;
    }

    @Override
    public final void setRoomName(String value) {
        this.seatName = value;
    }

    @Override
    public final String getOwnerName() {
        return this.seatId;
    }

    /**
     * seatState is also a public field, so writing it directly changes what getOwnerId returns.
     */
    @Override
    public final void setOwnerId(int value) {
        this.seatState = value;
    }

    /**
     * A sender given by name is the owner's name.
     */
    @Override
    public final void setOwnerId(String value) {
        setOwnerName(value);
    }

    @Override
    public final void setOwnerName(String value) {
        this.seatId = value;
    }

    @Override
    public final int getOwnerId() {
        return this.seatState;
    }

    @Override
    public final void setCover(String value) {
        this.seatIcon = value;
    }

    @Override
    public final void setMode(String value) {
        this.seatTitle = value;
    }
}

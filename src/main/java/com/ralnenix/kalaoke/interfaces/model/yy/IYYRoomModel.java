/*
 * Accessors for room name, owner, mode, id and cover. Unlike the other interfaces here, it does
 * not extend IModel, and setOwnerId is overloaded for int and String.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYRoomModel {
    String getRoomName();
    void setRoomName(String name);

    String getOwnerName();
    void setOwnerName(String name);

    void setMode(String mode);

    int getOwnerId();
    void setOwnerId(int uid);

    /**
     * The gift line's sender, by name.
     */
    void setOwnerId(String owner);

    void setRoomId(int roomid);
    void setCover(String cover);
}

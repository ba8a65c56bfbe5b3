package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * A gift line of the room's chat: how many, the gift's image and the sender's rank.
 */
public interface IYYGiftRecordModel {
    int getGiftCount();

    String getGiftImage();

    int getRank();
}

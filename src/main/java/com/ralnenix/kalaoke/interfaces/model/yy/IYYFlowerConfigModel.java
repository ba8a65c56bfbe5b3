package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYFlowerConfigModel extends IModel {
    int getFlowerLimit();
    int getFlowerNumCurrent();
    int getFlowerDuration();
    /**
     * The count of flowers in hand goes up or down by one; RoomPresenter takes one when it sends a flower.
     */
    void increaseFlowerNumCurrent();
    void decreaseFlowerNumCurrent();
}

package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYFlowerConfigModel extends IModel {
    int getMaxCount();
    int getFlowerCount();
    int getFlowerPrice();
    /**
     * load and save persist this config in a store the implementation chooses.
     */
    void load();
    void save();
}

package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYNoblesModel extends IModel {
    String getIcon();

    void setIcon(String icon);

    String getName();

    void setName(String name);

    int getPrice();

    int getLevel();

    void setLevel(int level);

    /**
     * Duration has a setter but no getter in this interface.
     */
    void setDuration(int duration);
}

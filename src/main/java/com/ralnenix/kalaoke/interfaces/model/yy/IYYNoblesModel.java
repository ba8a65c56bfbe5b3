package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYNoblesModel extends IModel {
    String getIcon();

    void setIcon(String icon);

    String getName();

    void setName(String name);

    String getNick();

    void setNick(String nick);

    String getUid();

    void setUid(String uid);

    int getPrice();

    int getLevel();

    void setLevel(int level);

    int getGrade();

    void setGrade(int grade);

    /**
     * Duration has a setter but no getter in this interface.
     */
    void setDuration(int duration);
}

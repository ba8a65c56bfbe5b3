/*
 * Model holding uid, nickname, grade and level, each with a getter and a setter.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYNoblesModel extends IModel {
    String getUid();

    void setUid(String uid);

    String getNick();

    void setNick(String nick);

    int getGrade();

    int getLevel();

    void setLevel(int level);

    void setGrade(int grade);
}

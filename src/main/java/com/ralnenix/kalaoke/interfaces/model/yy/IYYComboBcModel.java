package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * Model holding a combo name, description, count, score and a start/end pair.
 */
public interface IYYComboBcModel extends IModel {
    String getComboName();
    void setComboName(String text);
    String getComboDesc();
    int getCount();
    int getScore();
    int getStart();
    int getEnd();
}

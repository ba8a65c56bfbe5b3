package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * Model holding a combo name, description, count, score and a start/end pair.
 */
public interface IYYComboBcModel extends IModel {
    String getComboName();
    void setComboName(String text);
    String getComboDesc();
    String getName();
    String getGiftImage();

    /**
     * The gift's image, looked up in the gift config by the prop id.
     */
    void setIcon(String icon);
    int getGiftCount();
    int getComboCount();
    int getLevel();
    int getPropId();
    int getCount();
    int getScore();
    int getStart();
    int getEnd();
}

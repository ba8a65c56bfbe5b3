package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * A gift of the room's gift panel (from the gift config): id, name, price, images and description;
 * the panel marks the chosen one selected.
 */
public interface IYYMessageModel {
    String getId();

    String getName();

    String getPrice();

    String getImageUrl();

    String getIconUrl();

    String getEffectUrl();

    String getDescription();

    boolean isSelected();

    void setSelected(boolean selected);
}

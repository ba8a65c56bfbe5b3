package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYConsumesModel extends IModel {
    String getTitle();
    String getNick();
    String getConsumeTotal();
    /**
     * The date is a String, so its format is up to the implementation.
     */
    String getDate();
}

package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYConsumesModel extends IModel {
    String getNick();
    /**
     * The total is a String, so its format is up to the implementation.
     */
    String getConsumeTotal();
}

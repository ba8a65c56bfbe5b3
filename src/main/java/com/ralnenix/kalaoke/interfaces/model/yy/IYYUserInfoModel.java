package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * Read-only view of uid and nickname; no setters are declared.
 */
public interface IYYUserInfoModel extends IModel {

    public String getUid();

    public String getNick();
}

package com.ralnenix.kalaoke.interfaces.model.yy;

/**
 * Read-only view of avatar and nickname; no setters are declared.
 */
public interface IYYUserInfoModel extends IModel {

    public String getAvatar();

    public String getNickname();
}

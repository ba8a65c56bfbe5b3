package com.ralnenix.kalaoke.interfaces.model.yy;

/*
登录
 */
public interface IYYLoginModel extends IModel {
    /**
     * Account and token are read-only here; no setters are declared.
     */
    String getAccount();

    String getToken();

}

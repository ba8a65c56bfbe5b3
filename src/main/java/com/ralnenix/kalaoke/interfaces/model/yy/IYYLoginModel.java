package com.ralnenix.kalaoke.interfaces.model.yy;

/*
登录
 */
public interface IYYLoginModel extends IModel {
    /**
     * The session's uid (the account) and cookie (its token) are read-only here; no setters are
     * declared.
     */
    String getUid();

    String getCookie();

}

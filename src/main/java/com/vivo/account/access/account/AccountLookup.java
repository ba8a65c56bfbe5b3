/*
 * Finds the first device account of one fixed type through AccountManager, returning null when the
 * context is null or no such account is registered; UuidDecryptor calls it to read the account
 * type for its key.
 */
package com.vivo.account.access.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * 描述: 查找帐号的工具类
 */
public final class AccountLookup {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 构造函数
     * @param context 上下文
     */
    public AccountLookup(Context context) {
        this.context = context;
    }

    /**
     * 查询帐号
     *
     * @return 第一个帐号，没有时返回null
     */
    public final Account getAccount() {
        Account theAccount = null;
        if (context == null) {
            return theAccount;
        }
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType("BBKOnLineService");
        if ((accounts != null) && (accounts.length > 0)) {
            theAccount = accounts[0];
        }
        return theAccount;
    }
}

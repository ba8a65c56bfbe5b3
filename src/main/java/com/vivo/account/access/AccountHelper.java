/*
 * Answers login questions for one fixed account type through AccountManager, and reads and
 * decrypts the stored UUID. The login checks use the first registered account of that type.
 * getUuid reads the value from AccountInfoOperator and hands it to UuidDecryptor, which looks the
 * account up again to build its key. startAddAccount asks AccountManager to show the add-account
 * flow. The constructor's context is used by every public call, so it must outlive the helper.
 */
package com.vivo.account.access;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;

import com.vivo.account.access.crypto.UuidDecryptor;
import com.vivo.account.access.provider.AccountInfoOperator;

/** 
 * 只提供账号简单的操作：登录，登录状态查询，UUID解码和等 
 * 
 */  
public final class AccountHelper {
    /**
     * 上下文对象
     */
    private Context context;
    /**
     * 信息操作对象
     */
    private AccountInfoOperator infoOperator;
    /**
     * 构造函数
     * @param context 上下文
     */
    public AccountHelper(Context context) {
        this.context = context;
        // The operator is created once and reused by getUuid; its constructor calls
        // getContentResolver on the context, so a null context throws here.
        this.infoOperator = new AccountInfoOperator(this.context);
    }

    /**
     * 内部函数，获取当前帐号
     */
    private Account getAccount() {
        Account theAccount = null;
        if (context == null) {
            return theAccount;
        }
        // Only the first account of this type is used; when several are registered, the order
        // AccountManager returns decides which one counts.
        Account[] accounts = AccountManager.get(context).getAccountsByType("BBKOnLineService");
        if ((accounts != null) && (accounts.length > 0)) {
            theAccount = accounts[0];
        }
        return theAccount;
    }

    /** 
     * 检查是否已登录。 
     *  
     * @return 如果已登录则返回true,否则返回false 
     */  
    public final boolean isLoggedIn() {
        Account account = getAccount();
        // Login state means only that such an account exists; no token or server check is made.
        return (account != null);
    }

    
    /** 
     * 获取已登录的账号名，在没有登录时返回null 
     *  
     * @return 返回账号名，在没有登录时返回null 
     */  
    public final String getAccountName() {
        Account theAccount = getAccount();
        String accountName = null;
        if (theAccount != null) {
            accountName = theAccount.name;
        }
        return accountName;
    }
    
  
    /** 
     * 获取已登录的账号uuid，在没有登录时返回null 
     *  
     * @return 返回账号uuid，在没有登录时返回null 
     */  
    public final String getUuid() {
        String uuid = this.infoOperator.queryValue("uuid");
        // UuidDecryptor returns null when Base64 decoding or AES decryption throws.
        return UuidDecryptor.decryptUuid(uuid, context);
    }

    /** 
     * 启动登录窗口 
     */  
    public final void startAddAccount() {
        // The context is cast to Activity so AccountManager can launch the login screen from it;
        // the null arguments leave out token type, features, options, callback and handler.
        AccountManager.get(context).addAccount("BBKOnLineService", null, null, null,
                (Activity) this.context, null, null);
    }
}

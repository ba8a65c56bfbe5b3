/*
 * Turns an asynchronous remote result callback into an activity launch. The returned package and
 * class name become the target of an Intent that carries the returned Bundle, and the Intent is
 * started through the helper's context when one is set.
 */
package com.app.download.ui;

import android.content.Intent;
import android.os.Bundle;

/**
 * 异步的远程调用接口
 */ 
final class ActivityLauncher extends RemoteServiceCallbackStub
{
    final TenpayServiceHelper helper;

    ActivityLauncher(TenpayServiceHelper paramTenpayServiceHelper)
    {
        super();
        helper = paramTenpayServiceHelper;
    }

    /**
     * 远程结果回调
     *
     *  packageName 包名
     *  returnClass 返回类
     *  params      参数
     */ 
    @Override
    public final void onResult(String packageName, String returnClass, Bundle params)
    {
        final Intent returnIntent = new Intent();
        try
        {
            returnIntent.putExtras(params);
        	returnIntent.setClassName(packageName, returnClass);
            if (helper.context != null)
            	helper.context.startActivity(returnIntent);
        }
        catch (Exception localException)
        {
            // Any failure, such as no activity matching the target, is swallowed, so the remote
            // caller never sees an exception.
            return;
        }
    }
}

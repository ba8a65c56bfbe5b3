/*
 * Static entry point for sign-in, profile, friend-list, logout and share requests. Each call picks
 * a route: when AppUtils.isWorkAvailable() is true and AppUtils.isBbkDevice() is false, it goes to
 * the ShareServiceClient singleton, which forwards to a service bound in another package;
 * otherwise it drives the ShareSDK Platform directly. On the direct route the boolean result is
 * true as soon as the request is issued, and the outcome arrives only through the listener.
 */
package com.ralnenix.common.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnenix.kalaok.RalnenixApplication;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

public final class ShareHelper
{
    /**
     * Set only by authorizeDefault; read by DefaultShareListener, and used as the context for the
     * service route in share.
     */
    static Activity currentActivity;
    static PlatformActionListener defaultListener;

    /**
     * Runs once on first use of the class, so ShareSDK is initialized with the application context
     * before any platform lookup.
     */
    static
    {
        ShareSDK.initSDK(RalnenixApplication.getInstance().getApplicationContext());
        defaultListener = new DefaultShareListener();
    }

    public static void initSdk(Context context)
    {
        ShareSDK.initSDK(context);
    }


    public static boolean authorizeDefault(Activity activity, String platform)
    {
        currentActivity = activity;
        return authorize(activity, platform, defaultListener);
    }

    public static boolean authorize(Activity activity, String platform, PlatformActionListener listener)
    {
        boolean result = true;
        // Wechat always takes the direct route here, even on devices that would otherwise use the
        // service.
        if(AppUtils.isWorkAvailable() && !platform.equals(Wechat.NAME) && !AppUtils.isBbkDevice())
        {
            result = ShareServiceClient.getInstance(activity).showUserProfile(platform, listener);
        }else
        {
            Platform p = ShareSDK.getPlatform(platform);
            p.setPlatformActionListener(listener);
            // Drops any stored account first, so showUser(null) asks for the current user's
            // profile only after a new authorization.
            p.removeAccount(true);
            p.showUser(null);
        }
        return result;
    }

    /**
     * The service route reports whether the remote side says the platform is installed; the direct
     * route reports whether ShareSDK holds a valid account. Any exception yields false.
     */
    public static boolean isAuthorized(Context context, String platform)
    {
        boolean result = false;
        try
        {
            if(AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice())
            {
                result = ShareServiceClient.getInstance(context).isAuthorized(platform);
            }else
            {
                result = ShareSDK.getPlatform(platform).isValid();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Before routing, the platform and URL are posted to the aftershare endpoint, and
     * ShareReportCallback ignores the reply. On the service route the params are repacked into a
     * Bundle, with extinfo added only when non-empty, and sent with currentActivity as the
     * context.
     */
    public static boolean share(String platform, ShareParams params, PlatformActionListener listener)
    {
        boolean result;
        String shareUrl = params.getUrl();
        new NetworkListLoader(RalnenixApplication.getInstance(), "/tlcysns/maiba/aftershare.action").setCallback(new ShareReportCallback(platform, shareUrl)).load();//分享记录埋点
        if(AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice())
        {
            Bundle bundle = new Bundle();
            bundle.putString("title", params.getTitle());
            bundle.putString("shareUrl", params.getUrl());
            bundle.putString("content", params.getText());
            bundle.putString("imageUrl", params.getImageUrl());
            if(!TextUtils.isEmpty(params.getExtInfo()))
            {
                bundle.putString("extinfo", params.getExtInfo());
            }
            bundle.putString("name", platform);
            bundle.putString("type", "share");
            result = ShareServiceClient.getInstance(currentActivity).sendShare(bundle, platform, listener);
        }else
        {
            Platform p = ShareSDK.getPlatform(platform);
            p.setPlatformActionListener(listener);
            p.share(params);
            result = true;
        }
        return result;
    }

    /**
     * Exceptions from either route are printed and swallowed, so callers get no failure signal.
     */
    public static void removeAccount2(Context context, String platform)
    {
        try
        {
        	if(AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice())
            {
        		ShareServiceClient.getInstance(context).removeAccount(platform);
            }else
            {
                ShareSDK.getPlatform(platform).removeAccount(true);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same routing and direct-route steps as authorize, plus turning SSO off after showUser is
     * called.
     */
    public static boolean showUserProfile(Activity activity, String platform, PlatformActionListener listener)
    {
        boolean result = true;
        if(AppUtils.isWorkAvailable() && !platform.equals(Wechat.NAME) && !AppUtils.isBbkDevice())
        {
            result = ShareServiceClient.getInstance(activity).showUserProfile(platform, listener);
        }else
        {
            Platform p = ShareSDK.getPlatform(platform);
            p.setPlatformActionListener(listener);
            p.removeAccount(true);
            p.showUser(null);
            p.SSOSetting(false);
        }
        return result;
    }

    /**
     * The service route calls ShareServiceClient.authorize, which sends a platform login; the
     * direct route asks ShareSDK for page 0 with up to 50 friends.
     */
    public static boolean listFriends(Activity activity, String platform, PlatformActionListener listener)
    {
        boolean result = true;
        if(AppUtils.isWorkAvailable() && !AppUtils.isBbkDevice())
        {
            result = ShareServiceClient.getInstance(activity).authorize(platform, listener);
        }else
        {
            Platform p = ShareSDK.getPlatform(platform);
            p.setPlatformActionListener(listener);
            p.listFriend(50, 0, null);
        }
        return result;
    }

}

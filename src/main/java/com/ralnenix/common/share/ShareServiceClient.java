/*
 * Process-wide client for a share service hosted in a separate package chosen by device model.
 * Before each remote call it checks that package's installed version. An outdated or missing
 * package brings up a system-alert dialog whose confirm button installs the bundled archive, and a
 * current package with no connection starts an asynchronous bind. Remote calls go through
 * serviceStub, and the last listener passed in is kept in shareListener. The broadcast receiver
 * registered in the constructor stays registered until unbindShareService.
 */
package com.ralnenix.common.share;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.WindowManager;

import cn.sharesdk.framework.PlatformActionListener;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.HashMap;

public final class ShareServiceClient
{
    private static ShareServiceClient instance;
    /**
     * Every remote method checks this for null and starts a bind instead of calling while it is
     * null.
     */
    IToShare serviceStub;
    PlatformActionListener shareListener;
    private ShareResultReceiver receiver;
    private ShareServiceConnection serviceConnection;
    /**
     * Application context, so the singleton does not hold on to an activity.
     */
    Context appContext;
    private HashMap packageMap;

    private ShareServiceClient(Context context)
    {
    	// Maps a device model string to the package that hosts the service; see getSharePackage.
    	packageMap = new HashMap();
    	packageMap.put("vivox5max", "com.vivo.karaoke.shareX5Max");
    	packageMap.put("vivox5l", "com.vivo.karaoke");
        appContext = context.getApplicationContext();
        receiver = new ShareResultReceiver(this, (byte)0);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ralnenix.karaoke.share.response");
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        // Listens for the share response action and for newly added packages.
        appContext.registerReceiver(receiver, filter);
    }

    /**
     * Creates the singleton on first use with the caller's application context; contexts passed
     * later are ignored. Each call also retries the bind while serviceStub is null, so the
     * connection can appear on a later call.
     */
    public static synchronized ShareServiceClient getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new ShareServiceClient(context);
        }
        if(instance.serviceStub == null)
        {
            instance.bindShareService();
        }
        return instance;
    }

    private void showVersionDialog(int v)
    {
        ConfirmDialog2 dialog = new ConfirmDialog2(appContext);
        if(v == 0){
            // Status 0 (installed but older) and -1 (not installed) each get their own message;
            // both offer the same install action.
            dialog.setMessage(AppUtils.getString2(appContext, R.string.more_nhmyaztlfxfw_sfgx));
        }else if(v == -1)
        {
            dialog.setMessage(AppUtils.getString2(appContext, R.string.more_nhmyaztlfxfw_sfaz));
        }
        dialog.showConfirmDialog(AppUtils.getString2(appContext, R.string.queding), AppUtils.getString2(appContext, R.string.quxiao), new InstallClickListener(this), null);
        // The system-alert window type lets a dialog built on an application context, not an
        // activity, be shown.
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.show();
    }

    final String getSharePackage(){
    	// A model found in packageMap selects its mapped package; any other model gets the default
    	// package.
    	if (packageMap.containsKey(AppUtils.getModelOrEmpty())) {
    		return (String) packageMap.get(AppUtils.getModelOrEmpty());
		}else {
	    	return "com.vivo.karaoke";
		}
    }
    
    private int getVersionStatus()
    {
        int status = 1;
        PackageManager pm = appContext.getPackageManager();
        try
        {
            PackageInfo info = pm.getPackageInfo(getSharePackage(), PackageManager.GET_ACTIVITIES);
            // Example: versionCode 53 gives 0 and 54 or higher gives 1; a lookup that throws, as
            // for a package that is not installed, gives -1.
            if (info.versionCode < 54)
            {
                status = 0;
            }
        }
        catch (Exception e)
        {
            status = -1;
        }
        return status;
    }

    final void bindShareService()
    {
        int v = getVersionStatus();
        // Binds only a current package that has no stub yet; bindService returns before
        // connecting, so serviceStub is still null right after this.
        if(v == 1 && serviceStub == null)
        {
            serviceConnection = new ShareServiceConnection(this, (byte)0);
            Intent in = new Intent();
            in.setClassName(getSharePackage(), "com.ralnenix.common.share.ShareService");
            appContext.bindService(in, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Failures are ignored, so this can run when the service was never bound. The singleton
     * instance is dropped, so the next getInstance creates and binds a fresh one.
     */
    public final void unbindShareService()
    {
        try
        {
            appContext.unbindService(serviceConnection);
        }
        catch (Exception e)
        {
        }
        try
        {
            appContext.unregisterReceiver(receiver);
        }
        catch (Exception e)
        {

        }
        serviceStub = null;
        synchronized (ShareServiceClient.class)
        {
            if(instance == this)
            {
                instance = null;
            }
        }
    }

    public final boolean sendShare(Bundle bundle, String platform, PlatformActionListener listener)
    {
        boolean result = false;
        // The listener is replaced before any check, even when this call returns false.
        shareListener = listener;
        int v = getVersionStatus();
        if(v != 1)
        {
            showVersionDialog(v);
        }else
        {
            // Returns true only when the remote call was made; a version dialog, a new bind or a
            // RemoteException all give false, and the share is not queued for later.
            if(serviceStub != null)
            {
                try
                {
                    serviceStub.share(bundle, platform);
                    result = true;
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }else
            {
                bindShareService();
            }
        }
        return result;
    }

    public final boolean isAuthorized(String platform)
    {
        if(serviceStub != null)
        {
            try
            {
                // Skips the version check; while unbound it starts a bind and reports false.
                return serviceStub.isPlatformInstalled(platform);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }else
        {
            bindShareService();
        }
        return false;
    }


    public final boolean authorize(String platform, PlatformActionListener listener)
    {
        boolean result = false;
        shareListener = listener;
        int v = getVersionStatus();
        if(v != 1)
        {
            showVersionDialog(v);
        }else if(serviceStub != null)
        {
            try
            {
                // Same version, stub and error handling as sendShare, but asks the service for a
                // platform login.
                serviceStub.loginWithPlatform(platform);
                result = true;
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }

        }else
        {
            bindShareService();
        }
        return result;
    }

    public final void removeAccount(String platform)
    {
        // Logs out remotely with no version check; while unbound it only starts a bind.
        if(serviceStub != null)
        {
            try
            {
                serviceStub.logout(platform);
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }else
        {
            bindShareService();
        }
    }

    public final boolean showUserProfile(String platform, PlatformActionListener listener)
    {
        boolean result = false;
        shareListener = listener;
        int v = getVersionStatus();
        if(v != 1)
        {
            showVersionDialog(v);
        }else
        {
            if(serviceStub != null)
            {
                try
                {
                    // Sends a remove-authorization request; ShareHelper uses this for both
                    // authorize and showUserProfile on the service route.
                    serviceStub.removeAuthorization(platform);
                    result = true;
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                }
            }else
            {
                bindShareService();
            }
        }
        return result;
    }

}

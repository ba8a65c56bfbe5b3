/*
 * Base for launcher icon-badge senders. Each subclass supplies a launcher id and builds a
 * broadcast for a count, and this class sends it through the shared application context and looks
 * up the app package and its launcher activity class.
 */
package com.ralnenix.common.notification.badge;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.kalaok.RalnenixApplication;

public abstract class Badge {
    
    /**
     * Read when the object is built, so the application singleton must already exist before any
     * Badge is constructed.
     */
    private Context context = RalnenixApplication.getInstance().getApplicationContext();
    
    public abstract String getId();
    
    protected abstract void applyCount(int count);
    
    protected final void sendIntent(Intent intent) {
        context.sendBroadcast(intent);
    }
    
    protected final String getAppPackage() {
        return context.getPackageName();
    }
    
    protected final String getLauncherClass() {
        String className = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName())
                .getComponent().getClassName();
        // Falls back to a fixed activity class when the launch intent's component has an empty
        // class name.
        if (TextUtils.isEmpty(className)) {
            className = "com.ralnenix.common.activity.WelcomActivity";
        }
        return className;
    }
}

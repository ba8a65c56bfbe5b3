/*
 * Links the helper to its remote service. On connect it converts the binder into the service
 * interface and, under the helper's lock, wakes one thread waiting on that lock; on disconnect it
 * drops the reference.
 */
package com.app.download.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

final class TenpayServiceConnection
    implements ServiceConnection
{
	final TenpayServiceHelper helper;

    TenpayServiceConnection(TenpayServiceHelper paramTenpayServiceHelper)
    {
        helper = paramTenpayServiceHelper;
    }

    public final void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder)
    {
        synchronized (helper.lock)
        {
            if (helper.debugEnabled)
                Log.d("TenpayServiceHelper", "Service connected");
            helper.service = TenpayServiceStub.asInterface(paramIBinder);
            // notify must be called while holding helper.lock, which the synchronized block
            // guarantees, so the woken waiter sees service already set.
            helper.lock.notify();
            return;
        }
    }

    public final void onServiceDisconnected(ComponentName paramComponentName)
    {
        helper.service = null;
    }
}

/*
 * Keeps ShareServiceClient's serviceStub in step with the binding. It is set from the binder when
 * the service connects and cleared when it disconnects, so callers reading serviceStub see null
 * while unbound.
 */
package com.ralnenix.common.share;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ShareServiceConnection implements ServiceConnection
{

    final ShareServiceClient manager;

    private ShareServiceConnection(ShareServiceClient manager)
    {
        this.manager = manager;
    }

    // Entry point for ShareServiceClient; the byte argument is unused.
    ShareServiceConnection(ShareServiceClient manager, byte unused)
    {
        this(manager);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
     */
    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // asInterface gives null for a null binder, the local IToShare if queryLocalInterface
        // finds one, and a ToShareProxy otherwise.
        manager.serviceStub = ToShareStub.asInterface(ibinder);
    }

    /* (non-Javadoc)
     * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        manager.serviceStub = null;
    }

}

/*
 * Send policy that ignores the flag and allows sending only while the device reports an available
 * network.
 */
package com.talmetec;

import sdk.internal.DeviceUtils;

import android.content.Context;

public final class NetworkPolicy extends SendPolicy
{
    private Context context = null;

    public NetworkPolicy(Context paramContext)
    {
        context = paramContext;
    }

    @Override
    public final boolean shouldSend(boolean paramBoolean)
    {
        return DeviceUtils.isNetworkAvailable(context);
    }
}

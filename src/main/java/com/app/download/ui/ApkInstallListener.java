/*
 * Dialog button handler that reports code "777" with the APK path through the helper. It then
 * hands the file to whatever activity handles the Android package archive MIME type.
 */
package com.app.download.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ApkInstallListener
    implements android.content.DialogInterface.OnClickListener
{
	final TenpayServiceHelper helper;
    private final String apkPath;
    private final Context context;

    ApkInstallListener(TenpayServiceHelper paramTenpayServiceHelper, String paramString, Context paramContext)
    {
        helper = paramTenpayServiceHelper;
        apkPath = paramString;
        context = paramContext;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        TenpayServiceHelper.report("777", apkPath);
        Intent localIntent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is required because the stored context may not be an Activity.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
        context.startActivity(localIntent);
    }
}

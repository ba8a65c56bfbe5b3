/*
 * Confirm handler for the version dialog: copies the bundled archive for the share package from
 * assets into the cache directory, then opens the system installer on it.
 */
package com.ralnenix.common.share;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class InstallClickListener implements ConfirmAction
{


	final ShareServiceClient manager;

	InstallClickListener(ShareServiceClient manager)
	{
		this.manager = manager;
	}

	@Override
	public final void onAction()
	{
		final String APK_PATH = manager.appContext.getCacheDir().getAbsolutePath() + "/temp.apk";
		File f = new File(APK_PATH);
		if (f.exists())
		{
			// Removes any earlier copy before the new one is written.
			f.delete();
		}
		try
		{
			AssetManager am = manager.appContext.getAssets();
			InputStream is = am.open(manager.getSharePackage() + ".apk");
			AppUtils.writeStreamToFile(is, APK_PATH);
		}
		catch (IOException e)
		{
			// A read or write failure is only printed; the installer is still launched.
			e.printStackTrace();
		}
		// World-readable mode lets the installer, which runs as another process, read a file in
		// this app's private cache.
		AppUtils.chmod("644", APK_PATH);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Required because appContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + APK_PATH),
				"application/vnd.android.package-archive");
		manager.appContext.startActivity(intent);
	}
}

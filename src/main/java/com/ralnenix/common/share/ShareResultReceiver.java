/*
 * Handles two broadcasts for ShareServiceClient. Installation of the share package triggers a
 * rebind of the share service, and share response broadcasts become complete, error or cancel
 * calls on the client's shareListener.
 */
package com.ralnenix.common.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

final class ShareResultReceiver extends BroadcastReceiver {

	final ShareServiceClient manager;

	private ShareResultReceiver(ShareServiceClient manager) {
		this.manager = manager;
	}

	// Entry point for ShareServiceClient; the byte argument is unused.
	ShareResultReceiver(ShareServiceClient manager, byte unused) {
		this(manager);
	}

	/*
	 * @see
	 * android.content.BroadcastReceiver#onReceive(android.content.Context,
	 * android.content.Intent)
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		}

		String action = intent.getAction();

		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			String pkg = intent.getDataString();
			// The package-added data string is compared whole with getSharePackage, so both must
			// use the same form.
			if (manager.getSharePackage().equals(pkg)) {
				manager.bindShareService();
			}
		}

		else if ("com.ralnenix.karaoke.share.response".equals(action)) {

			// When the extra is absent, what defaults to -1, which falls into the default branch
			// and leaves data null.
			int what = intent.getIntExtra("what", -1);
			String type = intent.getStringExtra("type");
			Platform platform = ShareSDK.getPlatform(intent.getStringExtra("name"));

			if ("onComplete".equals(type)) {
				Object data = null;
				switch (what) {
					// Code 1 fetches the platform list from the bound service; if the call fails,
					// data stays null.
					case 1:
						try {
							data = manager.serviceStub.getSharedPlatforms();
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						break;

					// Code 2 parses the friends extra as a JSON array; a parse failure leaves data
					// null.
					case 2:
						try {
							data = new JSONArray(intent.getStringExtra("friends"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;

					default:
						break;
				}
				// The listener gets the data, possibly null, under "data" and the platform name
				// under "platform".
				final HashMap<String, Object> rawData = new HashMap<String, Object>();
				rawData.put("data", data);
				rawData.put("platform", platform.getName());
				manager.shareListener.onComplete(platform, what, rawData);
			} else if ("onError".equals(type)) {
				Throwable t = new Throwable(intent.getStringExtra("msg"));
				manager.shareListener.onError(platform, what, t);
			} else if ("onCancel".equals(type)) {
				manager.shareListener.onCancel(platform, what);
			} else if ("onActionBefore".equals(type)) {
				// nothing to do before the action
			}

		}

	}
}

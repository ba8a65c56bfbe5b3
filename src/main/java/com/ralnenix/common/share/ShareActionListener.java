/*
 * Receives share SDK callbacks and passes successes and errors to the UI thread. There,
 * ShareSuccessHandler or WechatErrorHandler shows a toast using the stored activity, while
 * cancellations do nothing.
 */
package com.ralnenix.common.share;

import android.app.Activity;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

final class ShareActionListener implements PlatformActionListener {
	
	final Activity activity;
	
	ShareActionListener(Activity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see cn.sharesdk.framework.PlatformActionListener#onCancel(cn.sharesdk.framework.Platform, int)
	 */
	@Override
	public final void onCancel(Platform platform, int state) {
		
	}

	/* (non-Javadoc)
	 * @see cn.sharesdk.framework.PlatformActionListener#onComplete(cn.sharesdk.framework.Platform, int, java.util.HashMap)
	 */
	@Override
	public final void onComplete(Platform platform, int state, HashMap map) {
		// What code 1 is the case ShareSuccessHandler acts on; the platform, state and result map
		// are not passed along.
		Message msg = new Message();
		msg.what = 1;
		UIHandler.sendMessage(msg, new ShareSuccessHandler(this));
	}

	/* (non-Javadoc)
	 * @see cn.sharesdk.framework.PlatformActionListener#onError(cn.sharesdk.framework.Platform, int, java.lang.Throwable)
	 */
	@Override
	public final void onError(Platform platform, int state, Throwable throwable) {
		// Code 2 with the throwable in obj is what WechatErrorHandler inspects to pick its
		// message.
		Message msg = new Message();
		msg.what = 2;
		msg.obj = throwable;
		UIHandler.sendMessage(msg, new WechatErrorHandler(this));
	}

}

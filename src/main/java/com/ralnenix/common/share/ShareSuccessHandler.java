/*
 * Runs on the UI handler for ShareActionListener and shows the share-success toast in the
 * listener's activity when the message code is 1.
 */
package com.ralnenix.common.share;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class ShareSuccessHandler implements Handler.Callback{
	
	final ShareActionListener listener;

	ShareSuccessHandler(ShareActionListener listener) {
		this.listener = listener;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				String b = AppUtils.getString2(listener.activity, R.string.wo_fengxiangchenggong);
				AppUtils.showToast(listener.activity, b);
				break;
		}
		
		// Returning false reports the message as not fully consumed, per Handler.Callback.
		return false;
	}

}

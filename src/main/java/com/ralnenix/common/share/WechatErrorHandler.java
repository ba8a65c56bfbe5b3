/*
 * For message code 2, shows a failure toast in the ShareActionListener's activity, choosing the
 * text by the simple class name of the throwable in msg.obj.
 */
package com.ralnenix.common.share;

import android.os.Handler;
import android.os.Message;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class WechatErrorHandler implements Handler.Callback {

	final ShareActionListener listener;

	WechatErrorHandler(ShareActionListener listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.Handler.Callback#handleMessage(android.os.Message)
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 2: {
			Object throwable = msg.obj;
			// Classes are matched by simple name only, so any class with one of these names
			// matches whatever its package. Both names give the same client-unavailable text, and
			// any other throwable gets the share-failed text.
			if ("WechatClientNotExistException".equals(throwable.getClass().getSimpleName())) {

				String b = AppUtils.getString2(listener.activity, R.string.wechat_client_inavailable);
				AppUtils.showToast(listener.activity, b);
			} else if ("WechatTimelineNotSupportedException".equals(throwable.getClass().getSimpleName())) {

				String b = AppUtils.getString2(listener.activity, R.string.wechat_client_inavailable);
				AppUtils.showToast(listener.activity, b);
			} else {

				String b = AppUtils.getString2(listener.activity, R.string.share_failed);
				AppUtils.showToast(listener.activity, b);
			}
		}
			break;
		}

		return false;
	}

}

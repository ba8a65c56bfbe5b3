/*
 * Each time the input view reports that its length limit was reached, shows a fixed toast in
 * ShareToFriendActivity; it keeps no state and does not change the text.
 */
package com.ralnenix.common.share;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class ShareToFriendTipCallback implements OnLimitListener {

	final ShareToFriendActivity activity;

	ShareToFriendTipCallback(ShareToFriendActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see com.ralnenix.views.OnLimitListener#onLimitReached()
	 */
	@Override
	public final void onLimitReached() {
		String a = AppUtils.getString2(activity, R.string.zsccxz);
		AppUtils.showToast(activity, a);
		
	}
}

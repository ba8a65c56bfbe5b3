/*
 * Shows the wo_ndncgc string as a toast, through the fragment's activity, each time the nickname
 * field reports that its limit was reached.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class NicknameLimitListener implements OnLimitListener {

	final ProfileFragment fragment;

	NicknameLimitListener(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLimitReached() {
		AppUtils.showToast(
				fragment.getActivity(),
				AppUtils.getString2(fragment.getActivity(),
						R.string.wo_ndncgc));
	}

}

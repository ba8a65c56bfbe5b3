package com.ralnenix.common.liveroom2;

import com.ralnenix.karaoke.pivot.EmptyActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Result of the YY room list request: the groups become the list page's tabs.
 */
final class YYListCallback extends EmptyActionListener {
	final YYListFragment fragment;

	YYListCallback(YYListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onResponse(Object data, String rawJson) {
		fragment.showTabs((JsonWrapper) data);
	}

	@Override
	public final void onError2(String message) {
		AppUtils.showToast(fragment.getActivity(), message);
	}
}

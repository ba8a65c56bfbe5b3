/*
 * Handles the collect request run from the web page's menu: it sends activity_id with type 3, then
 * shows either the server's "text" field or the error message as a toast.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CollectActivityCallback implements ActionListener {

	private final ActivityWebFragment fragment;

	CollectActivityCallback(ActivityWebFragment activityWebFragment) {
		this.fragment = activityWebFragment;
	}

	@Override
	public final void onResponse(Object obj, String errMsg) {
		// Expects the loader to pass the response as a JsonWrapper.
		JsonWrapper json = (JsonWrapper) obj;
		String str = json.getString("text");
		AppUtils.showToast(fragment.getActivity(), str);
	}

	@Override
	public final void onError2(String errMsg) {
		AppUtils.showToast(fragment.getActivity(), errMsg);
	}

	@Override
	public final void onFinish() {

	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", this.fragment.activityId);
		params.putInt("type", 3);
		return params;
	}

	/**
	 * Built the same way as createParams, so either path sends the same two values.
	 */
	@Override
	public final JsonWrapper createEmptyParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("activity_id", this.fragment.activityId);
		params.putInt("type", 3);
		return params;
	}
}

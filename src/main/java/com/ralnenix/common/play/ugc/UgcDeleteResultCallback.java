/*
 * Handles the network result of a delete started by UgcDeleteAction, and reaches the fragment and
 * item through that action. createParams builds the request body from one field of the item JSON.
 * onFinish shows a loading message. onResponse hides it, shows a toast and tells ActivityManager
 * about the deletion, while onError2 only hides it.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.listener.ActivityManager;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class UgcDeleteResultCallback implements ActionListener {
		final UgcDeleteAction deleteFlow;

		UgcDeleteResultCallback(UgcDeleteAction action) {
			this.deleteFlow = action;
		}

		@Override
		public void onError2(String errorMsg) {
			deleteFlow.owner.hideLoading();
		}

		@Override
		public void onResponse(Object raw, String tag) {
			deleteFlow.owner.hideLoading();
			AppUtils.showToast(deleteFlow.owner.getActivity(), AppUtils.getString2(deleteFlow.owner.getActivity(), R.string.wo_sccg));
			ActivityManager.defaultManager().activityUGCDelete();
		}

		@Override
		public void onFinish() {
			deleteFlow.owner.showLoading(AppUtils.getString2(deleteFlow.owner.getActivity(), R.string.ugc_zzcbszsc));
		}

		@Override
		public JsonWrapper createParams() {
			JsonWrapper jc = new JsonWrapper();
			jc.putObject("", deleteFlow.itemJson.getString(""));
			return jc;
		}

		@Override
		public JsonWrapper createEmptyParams() {
			return null;
		}
	}

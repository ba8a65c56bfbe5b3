/*
 * Sends a new label's text, color value and group id to the setLabel endpoint for
 * GroupLabelFragment.addTag. On a result of 1, it hands the reply's content object to
 * addLabelFromJson, so the label appears with its server id. Errors show a dialog.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class SetLabelCallback implements ActionListener {
	final GroupLabelFragment fragment;
	final String label;
	/**
	 * Holds the position passed to addTag, which is sent as the label's color.
	 */
	final int color;
	
	SetLabelCallback(GroupLabelFragment fragment, String label, int color) {
		this.fragment = fragment;
		this.label = label;
		this.color = color;
	}
	
	@Override
	public void onResponse(Object result, String info) {
		fragment.loadingDialog.dismiss();
		JsonWrapper jsonWrapper = (JsonWrapper) result;
		if (jsonWrapper.getInt("result") == 1) {
			JsonWrapper object = jsonWrapper.getObject("content");
			fragment.addLabelFromJson(object);
		}
	}
	
	@Override
	public void onError2(String errorInfo) {
		fragment.loadingDialog.dismiss();
		AppUtils.showOkDialog(fragment.getActivity(), errorInfo);
	}
	
	@Override
	public void onFinish() {
	}
	
	@Override
	public JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putObject("label", label);
		params.putInt("color", color);
		params.putInt("groupid", fragment.groupId);
		return params;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

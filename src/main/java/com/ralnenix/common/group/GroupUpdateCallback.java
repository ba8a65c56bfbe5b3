/*
 * Sends the edited group fields to the update endpoint and handles the reply for
 * GroupEditFragment. createParams reads the name, logo url, bulletin and join rule from the form.
 * On success, the callback sets GroupEditFragment.modified, returns the new name under "name" with
 * result code 10001, and closes the activity. Errors show a dialog.
 */
package com.ralnenix.common.group;

import android.content.Intent;

import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class GroupUpdateCallback implements ActionListener {
	final GroupEditFragment fragment;
	
	GroupUpdateCallback(GroupEditFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Object result, String info) {
		fragment.loadingDialog.dismiss();
		// Only `result == 1` marks the group as modified and closes the page; any other result
		// just dismisses the dialog.
		if (((JsonWrapper) result).getInt("result") == 1) {
			GroupEditFragment.modified = true;
			Intent data = new Intent();
			data.putExtra("name", ((TextFieldItem) fragment.nameItem.getItem(0)).getEditor().getText().toString());
			fragment.getActivity().setResult(10001, data);
			ActivityTransition.finishWithAnimation(fragment.getActivity());
		}
	}
	
	@Override
	public void onError2(String errorInfo) {
		AppUtils.showOkDialog(fragment.getActivity(), errorInfo);
		fragment.loadingDialog.dismiss();
	}
	
	@Override
	public void onFinish() {
	}
	
	@Override
	public JsonWrapper createParams() {
		int authority;
		TextFieldItem nameItem2 = (TextFieldItem) fragment.nameItem.getItem(0);
		TextItem gonggaoItem = (TextItem) fragment.noticeItem.getItem(0);
		TextItem yonghuItem = (TextItem) fragment.locationItem.getItem(2);
		// The join rule is recovered from the displayed text: the wo_yxsyrjr string maps to 0 and
		// any other text maps to 1. This mirrors how GroupEditFragment chose the text from
		// authority.
		if (yonghuItem.getValueView().getText().toString().equals(AppUtils.getString2(fragment.getActivity(), R.string.wo_yxsyrjr))) {
			authority = 0;
		} else {
			authority = 1;
		}
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", fragment.groupId);
		// The name is trimmed before sending, but onResponse returns the untrimmed editor text.
		params.putObject("name", nameItem2.getEditor().getText().toString().trim());
		params.putObject("image", fragment.headerUrl);
		// des is always sent empty and type always as 0.
		params.putObject("des", "");
		params.putObject("bulletin", gonggaoItem.getValueView().getText().toString());
		params.putInt("type", 0);
		params.putInt("authority", authority);
		return params;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

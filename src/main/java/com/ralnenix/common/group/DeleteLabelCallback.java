/*
 * Handles the reply to a label delete request started by GroupLabelFragment.removeTag, sending the
 * label's id from createParams. Only a reply whose result is 1 removes the label from the shared
 * tag list. When that empties the list, the more button text is reset and edit mode is turned off.
 * Errors show a dialog.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class DeleteLabelCallback implements ActionListener {
	final GroupLabelFragment fragment;
	final GroupLabel labelItem;
	
	DeleteLabelCallback(GroupLabelFragment fragment, GroupLabel labelItem) {
		this.fragment = fragment;
		this.labelItem = labelItem;
	}
	
	@Override
	public void onResponse(Object result, String info) {
		fragment.loadingDialog.dismiss();
		JsonWrapper jsonWrapper = (JsonWrapper) result;
		// Any other result leaves the tag on screen, though the loading dialog has already been
		// dismissed.
		if (jsonWrapper.getInt("result") == 1) {
			fragment.removeTagLocally(labelItem);
			if (GroupTagFragment.tags.size() == 0) {
				fragment.moreButton.setText(AppUtils.getString2(fragment.getActivity(), R.string.wo_bianji));
				fragment.editMode = false;
			}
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
		JsonWrapper params = new JsonWrapper();
		params.putInt("labelid", labelItem.labelId);
		return params;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

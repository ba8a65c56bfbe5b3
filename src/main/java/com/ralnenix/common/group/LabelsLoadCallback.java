/*
 * Fills the shared tag list from the getGroupLabels reply for GroupLabelFragment.onCreate. It
 * clears the list, shows a toast when no labels come back, and turns each reply item into a
 * GroupLabel with its color, name and id, redrawing after each add.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

final class LabelsLoadCallback implements ActionListener {
	final GroupLabelFragment fragment;
	final int groupId;
	
	LabelsLoadCallback(GroupLabelFragment fragment, int groupId) {
		this.fragment = fragment;
		this.groupId = groupId;
	}
	
	@Override
	public void onResponse(Object result, String info) {
		fragment.loadingDialog.dismiss();
		// Cleared before adding, so a repeated load does not duplicate labels.
		GroupTagFragment.tags.clear();
		ArrayList list = (ArrayList) result;
		if (list.size() == 0) {
			AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.wo_qzydl_hwszqbq));
		}
		for (int i = 0; i < list.size(); i++) {
			GroupLabel item = new GroupLabel(fragment);
			String colorStr = ((JsonWrapper) list.get(i)).getString("color");
			// Colors come in two forms: "255:0:128:0" goes through parseColor, while a plain "3"
			// is parsed directly as the int 3. A non-numeric plain value makes parseInt throw.
			if (colorStr.contains(":")) {
				item.position = GroupLabelFragment.parseColor(colorStr);
			} else {
				item.position = Integer.parseInt(colorStr);
			}
			item.name = ((JsonWrapper) list.get(i)).getString("label");
			item.labelId = ((JsonWrapper) list.get(i)).getInt("id");
			GroupTagFragment.tags.add(item);
			fragment.refreshTags();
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
		params.putInt("groupid", groupId);
		return params;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

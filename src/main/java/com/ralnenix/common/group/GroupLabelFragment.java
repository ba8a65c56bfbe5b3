/*
 * Backs the tag editor with group-label requests. onCreate loads the group's labels, and addTag
 * and removeTag send setLabel and deleteLabel requests. Their callbacks change the shared static
 * tag list only after the server replies. Each request shows the shared loadingDialog, and its
 * callback dismisses it. For non-managers (isManager 0 or 3), the header bar and more button are
 * hidden.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class GroupLabelFragment extends GroupTagFragment {
	int groupId;
	protected int isManager;
	LoadingDialog loadingDialog;
	private NetworkListLoader setLabelRequest;
	private NetworkListLoader deleteLabelRequest;
	private NetworkListLoader labelsRequest;
	
	/** Parses a color written as "a:r:g:b"; any other format gives Color.WHITE. */
	public static int parseColor(String colorString) {
		// Example: "255:10:20:30" splits into four parts and gives Color.argb(255, 10, 20, 30),
		// while "", "10:20:30" or a string without a colon returns white. Each of the four parts
		// must parse as an integer for Integer.valueOf.
		int color = Color.WHITE;
		String[] list = null;
		if (colorString.length() != 0 && colorString.contains(":")) {
			list = colorString.split(":");
		}
		if(list == null || list.length != 4){
			return color;
		}
		color = Color.argb(Integer.valueOf(list[0]), Integer.valueOf(list[1]),
				Integer.valueOf(list[2]), Integer.valueOf(list[3]));
		return color;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setMessage(AppUtils.getString2(getActivity(), R.string.loading));
		Intent data = getActivity().getIntent();
		if (data != null) {
			groupId = data.getIntExtra("groupId", 0);
			isManager = data.getIntExtra("isManager", 0);
			if (isManager == 0 || isManager == 3) {
				headerBar.setVisibility(View.GONE);
				moreButton.setVisibility(View.GONE);
			}
		}
		int groupId = this.groupId;
		labelsRequest = new NetworkListLoader(getActivity(), "/tlcysns/group/getGroupLabels.action", "labels");
		labelsRequest.setListener(new LabelsLoadCallback(this, groupId));
		loadingDialog.show();
		labelsRequest.start();
	}
	
	@Override
	protected void addTag(int position, String name) {
		// A new loader is built on each call, and SetLabelCallback sends position as the label's
		// color value.
		setLabelRequest = new NetworkListLoader(getActivity(), "/tlcysns/group/setLabel.action");
		setLabelRequest.setListener(new SetLabelCallback(this, name, position));
		loadingDialog.show();
		setLabelRequest.start();
	}
	
	@Override
	protected void removeTag(GroupLabelTag labelItem) {
		GroupLabel labelItem2 = (GroupLabel) labelItem;
		deleteLabelRequest = new NetworkListLoader(getActivity(), "/tlcysns/group/deleteLabel.action");
		deleteLabelRequest.setListener(new DeleteLabelCallback(this, labelItem2));
		loadingDialog.show();
		deleteLabelRequest.start();
	}
	
	/** Removes the tag through the base implementation only, without a server request. */
	void removeTagLocally(GroupLabelTag labelItem) {
		super.removeTag(labelItem);
	}
	
	/**
	 * Builds a GroupLabel from the content of a setLabel reply, reading color straight as an int.
	 * It then appends the label to the shared tags and redraws.
	 */
	protected void addLabelFromJson(JsonWrapper jsonWrapper) {
		GroupLabel item = new GroupLabel(this);
		item.position=jsonWrapper.getInt("color");
		item.name=jsonWrapper.getString("label");
		item.labelId=jsonWrapper.getInt("id");
		GroupTagFragment.tags.add(item);
		refreshTags();
	}
}

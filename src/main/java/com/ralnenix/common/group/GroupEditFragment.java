/*
 * Turns the create-group form into an edit form for an existing group. onCreate fills the
 * inherited name, logo, bulletin and location items from the JSON passed in the launching intent,
 * and initRequest points the inherited submit request at the update endpoint with
 * GroupUpdateCallback. Manager levels 0 and 3 get a read-only view titled as group info, with the
 * more button hidden. GroupUpdateCallback sets the static modified flag after a successful save.
 */
package com.ralnenix.common.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralnenix.common.ui.choice.ImageItem;
import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class GroupEditFragment extends CreateGroupFragment {
	/**
	 * Set to true by GroupUpdateCallback on a successful save; being static, it outlives this
	 * fragment.
	 */
	public static boolean modified;
	int groupId;
	private JsonWrapper groupInfo;
	/**
	 * Read from the group JSON's isManager. Levels 0 and 3 make the page read-only and skip the
	 * save prompt in goBack; any other value allows editing.
	 */
	private int managerLevel;
	
	@Override
	protected void openLabelPage() {
		GroupLabelModifyActivity.start(getActivity(), groupId, managerLevel);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_xgqzxx));
		loadingDialog.setMessage(AppUtils.getString2(getActivity(), R.string.wo_zztj));
		locationItem.getItem(0).setClickable(false);
		Intent data = getActivity().getIntent();
		// With no launching intent, every field keeps its inherited default and managerLevel stays
		// 0, so the page stays editable and goBack skips the prompt.
		if (data != null) {
			groupId = data.getIntExtra("groupId", 0);
			String jsonString = data.getStringExtra("JsonString");
			groupInfo = new JsonWrapper(jsonString);
			managerLevel = groupInfo.getInt("isManager");
			FragmentActivity activity = getActivity();
			headerUrl = groupInfo.getString("logo_url");
			TextFieldItem groupName = (TextFieldItem) nameItem.getItem(0);
			groupName.getEditor().setInputText(groupInfo.getString("groupname"));
			ImageItem headItem = (ImageItem) headImageItem.getItem(0);
			headItem.getImageView().loadImage(groupInfo.getString("logo_url"), R.drawable.k30_yhjztx);
			TextItem gonggaoItem = (TextItem) noticeItem.getItem(0);
			gonggaoItem.getValueView().setText(groupInfo.getString("bulletin"));
			TextItem weizhiItem = (TextItem) locationItem.getItem(0);
			weizhiItem.getValueView().setText(groupInfo.getString("location"));
			// Index 2 of locationItem shows the join rule. Authority 1 picks one text and any
			// other value picks the other. GroupUpdateCallback maps that text back to 0 or 1.
			TextItem yonghuItem = (TextItem) locationItem.getItem(2);
			if (groupInfo.getInt("authority") == 1) {
				yonghuItem.getValueView().setText(AppUtils.getString2(activity, R.string.wo_glypzcnjr));
			} else {
				yonghuItem.getValueView().setText(AppUtils.getString2(activity, R.string.wo_yxsyrjr));
			}
			if (managerLevel == 3 || managerLevel == 0) {
				groupName.getEditor().setEditable(false);
				headItem.setClickable(false);
				headItem.setItemBackground(AppUtils.getColor2(activity, R.color.white));
				gonggaoItem.setClickable(false);
				gonggaoItem.setItemBackground(AppUtils.getColor2(activity, R.color.white));
				yonghuItem.setClickable(false);
				yonghuItem.setItemBackground(AppUtils.getColor2(activity, R.color.white));
				moreButton.setVisible(false);
				mainView.setTitle(AppUtils.getString2(activity, R.string.wo_qunxinxi));
			}
			// The location row is locked for every manager level, not only the read-only ones.
			weizhiItem.setClickable(false);
			weizhiItem.setItemBackground(AppUtils.getColor2(activity, R.color.white));
		}
	}
	
	@Override
	public void initRequest() {
		// super runs first, so the update request replaces whatever request the base class set up.
		super.initRequest();
		createGroupRequest = new NetworkListLoader(getActivity(), "/tlcysns/group/updateGroup.action");
		createGroupRequest.setListener(new GroupUpdateCallback(this));
	}
	
	@Override
	public void goBack() {
		if (managerLevel != 0 && managerLevel != 3) {
			AppUtils.showMessageDialog(getActivity(), 
					AppUtils.getString2(getActivity(), R.string.wo_xzfh_xgdqzxxjbhbbc), new GroupSaveConfirmListener(this));
		} else {
			clearLabelsAndBack();
		}
	}
}

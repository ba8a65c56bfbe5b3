/*
 * Network callback for the create-group request. createParams builds the request body from the
 * fragment's form rows, its location and image fields, and the shared GroupTagFragment.tags. The
 * response handlers close the loading dialog that submit showed. On success, group info is marked
 * as changed and the screen closes.
 */
package com.ralnenix.common.group;

import com.ralnenix.common.ui.choice.TextFieldItem;
import com.ralnenix.common.ui.choice.TextItem;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CreateGroupCallback implements ActionListener {
	CreateGroupCallback(final CreateGroupFragment createGroupFragment) {
		owner = createGroupFragment;
	}

	final CreateGroupFragment owner;

	@Override
	public void onFinish() {
	}

	@Override
	public final void onError2(final String message) {
		AppUtils.showOkDialog(owner.getActivity(), message);
		owner.loadingDialog.dismiss();
	}

	@Override
	public final void onResponse(final Object response, final String url) {
		owner.loadingDialog.dismiss();
		// Any result other than 1 only closes the dialog, and the form stays open with no message.
		if (((JsonWrapper) response).getInt("result") == 1) {
			GroupInfoFragment.groupChanged = true;
			ActivityTransition.finishWithAnimation(owner.getActivity());
		}
	}

	@Override
	public JsonWrapper createParams() {
		// Authority is 0 only when the authority row text equals the wo_yxsyrjr string. The row
		// starts as wo_glypzcnjr, so an untouched form sends 1.
		final int authority = ((TextItem) owner.locationItem.getItem(2)).getContentView().getText()
				.toString().equals(AppUtils.getString2(owner.getActivity(), R.string.wo_yxsyrjr)) ? 0 : 1;
		final List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		// With null or empty tags, labels is sent as an empty array.
		if (GroupTagFragment.tags != null
				&& GroupTagFragment.tags.size() > 0) {
			for (int i = 0; i < GroupTagFragment.tags.size(); ++i) {
				final GroupLabelTag groupLabelTag = (GroupLabelTag) GroupTagFragment.tags
						.get(i);
				final HashMap<String, String> hashMap = new HashMap<String, String>();
				// The colour comes from the tag's position field through colorToRgbString; a value
				// not in its table becomes "255:255:255:1".
				hashMap.put("color", CreateGroupFragment.colorToRgbString(groupLabelTag.position));
				hashMap.put("label", groupLabelTag.name);
				list.add((Map<String, String>) hashMap);
			}
		}
		final TextFieldItem textFieldItem = (TextFieldItem) owner.nameItem
				.getItem(0);
		final TextItem textItem = (TextItem) owner.noticeItem.getItem(0);
		final JsonWrapper jsonWrapper = new JsonWrapper();
		jsonWrapper.putObject("name", textFieldItem.getContentView().getText().toString());
		jsonWrapper.putObject("image", owner.headerUrl);
		// des is always empty and type is always 0. Longitude and latitude stay 0.0 unless a
		// location result was received.
		jsonWrapper.putObject("des", "");
		jsonWrapper.putObject("bulletin", textItem.getContentView().getText().toString());
		jsonWrapper.putObject("longitude", Double.valueOf(owner.longitude));
		jsonWrapper.putObject("latitude", Double.valueOf(owner.latitude));
		jsonWrapper.putInt("type", 0);
		jsonWrapper.putInt("authority", authority);
		jsonWrapper.putObject("fullAddress", owner.locationInfo);
		jsonWrapper.putObject("location", owner.locationKey);
		// org.json writes a plain List as its toString text; as a JSONArray the labels go as JSON.
		jsonWrapper.putObject("labels", new JSONArray(list));
		return jsonWrapper;
	}

	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

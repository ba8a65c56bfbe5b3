/*
 * Handles the profile-save request. createParams builds the request body from the fragment's
 * edited fields. onResponse hides the loading state and, when the server's result is 1, stores a
 * fresh copy of those params on the fragment before handing it the reply. On error it hides the
 * loading state and shows the message as a toast.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class SaveProfileCallback implements ActionListener {
	
	final ProfileFragment fragment;

	SaveProfileCallback(ProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data, String msg) {
		fragment.dismissLoading();
		// A null reply only hides the loading state. So does a reply that is not a JsonWrapper, or
		// one with any result other than 1.
		if (data == null) {
			return;
		}
		if (data instanceof JsonWrapper) {
			JsonWrapper can = (JsonWrapper) data;
			int result = can.getInt("result");
			// Only result 1 continues; the params are kept on the fragment and saveProfile
			// stores the user of the server's reply.
			if (result == 1) {
				fragment.requestParams = createParams();
				fragment.saveProfile(can);
			}
		}
	}
	
	@Override
	public void onError2(String error) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(),
				error);
	}
	
	@Override
	public JsonWrapper createParams() {
		
		// pendingValue is static on ProfileFragment. A null value is replaced by an empty string,
		// which is then sent under the password key.
		if (ProfileFragment.pendingValue == null) { 
			ProfileFragment.pendingValue = "";
		}
		
		JsonWrapper json = new JsonWrapper();
		json.putObject("nickname", fragment.nickname);
		json.putObject("email", fragment.email);
		json.putObject("constellations", fragment.constellation);
		json.putObject("sex", fragment.sex);
		json.putObject("introduction", fragment.signature);
		json.putObject("birthday", fragment.birthday);
		json.putObject("isHead", fragment.headImageChanged);
		json.putObject("headImage", fragment.headImageUrl);
		json.putObject("password", ProfileFragment.pendingValue);
		return json;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
	@Override
	public void onFinish() {
	}
}

/*
 * Handles the response of /tian/user/register.action, which VerifyCodeFragment2.register sends for
 * plain registration (empty uid, type 0). The constructor captures every request value, and
 * createParams sends them unchanged. onResponse acts only when the result field is 1. It then
 * loads the returned user, host, uuid and token into AppSettings, marks the account as just
 * registered and saves the typed credentials to AccountStore. Finally it either opens
 * FillInforActivity or sends a broadcast, and finishes the activity either way.
 */
package com.ralnenix.common.profile;

import android.content.Intent;

import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class RegisterCallback implements ActionListener {
	final VerifyCodeFragment2 fragment;
	final String username;
	final String password;
	final String phoneNum;
	final String email;
	final int type;
	final String verifyCode;

	/**
	 * Parameter order is username, password, phone, email, type, code. register passes mailNum as
	 * the username in mail mode and phoneNum otherwise.
	 */
	RegisterCallback(VerifyCodeFragment2 verifyCodeFragment, String mailName,
			String pwd, String phoneName, String mailNanme, int verifyType,
			String codeStr) {
		fragment = verifyCodeFragment;
		username = mailName;
		password = pwd;
		phoneNum = phoneName;
		email = mailNanme;
		type = verifyType;
		verifyCode = codeStr;
	}

	@Override
	public final void onResponse(Object obj, String s) {
		fragment.loadingDialog.dismiss();
		JsonWrapper jsonwrapper = (JsonWrapper) obj;
		int resultNum = jsonwrapper.getInt("result");
		int isFirst = jsonwrapper.getInt("isFirst");

		// Any other result value does nothing beyond closing the loading dialog: no toast and no
		// navigation.
		if (resultNum == 1) {
			JsonWrapper usr = jsonwrapper.getJson("user");
			if (jsonwrapper.has("")) {
				AppSettings.defaultModel = new ClientState();
				AppSettings.defaultModel.parse(jsonwrapper.getJson(""));
			}
			AppSettings.settingsModel.update(usr, fragment.getActivity());
			AppSettings.login = true;

			if (jsonwrapper.has("host")) {
				AppSettings.setHost(fragment.getActivity(), jsonwrapper.getString("host"));
			}
			AppSettings.setConfigUuid(fragment.getActivity(), jsonwrapper.getString("uuid"));
			// The token is read only from the user object, with no fallback to a top-level token
			// as in OtherLoginVerifyCallback.
			AppSettings.setConfigToken(fragment.getActivity(), usr.getString("token"));
			AppSettings.setConfigUuid(fragment.getActivity(), jsonwrapper.getString("uuid"));
			AppSettings.initialize(fragment.getActivity());
			AppSettings.setJustRegistered(fragment.getActivity(), true);
			// The saved username and password are the ones typed on this screen and captured at
			// construction, not values taken from the response.
			AccountStore.getInstance(fragment.getActivity()).saveAccount(
					username, password, "");
			if (isFirst == 1) {
				FillInforActivity.start(fragment.getActivity());
				ActivityTransition.finishWithAnimation(fragment.getActivity());
			} else {
				// When isFirst is not 1, the broadcast on action
				// com.ralnenix.karaoke.basebroadcast carries what = 0 before the activity
				// finishes.
				Intent intent = new Intent("com.ralnenix.karaoke.basebroadcast");
				intent.putExtra("what", 0);
				fragment.getActivity().sendBroadcast(intent);
				ActivityTransition.finishWithAnimation(fragment.getActivity());
			}
		}
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onError2(String s) {
		fragment.loadingDialog.dismiss();
		AppUtils.showToast(fragment.getActivity(), s);
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper json = new JsonWrapper();
		json.put("username", username);
		json.put("password", password);
		json.put("phoneNum", phoneNum);
		json.put("email", email);
		json.put("type", type);
		json.put("verifyCode", verifyCode);
		return json;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

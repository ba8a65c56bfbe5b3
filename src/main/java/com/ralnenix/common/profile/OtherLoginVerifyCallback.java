/*
 * Handles the request that VerifyCodeFragment2.verifyOtherLogin sends in every case that is
 * neither plain registration nor the empty-uid, type-2 password path. createParams builds the
 * request from the fragment's intent values plus the password, code and verify type captured at
 * construction. onResponse then writes the returned user, host, login package, token and uuid into
 * AppSettings and moves on to the next screen. Errors only close the loading indicator and show
 * the server's message.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.model.ClientState;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class OtherLoginVerifyCallback implements ActionListener {
	final VerifyCodeFragment2 fragment;
	final String password;
	final int verifyType;
	final String verifyCode;

	OtherLoginVerifyCallback(VerifyCodeFragment2 verifyCodeFragment, String pwd,
			int verifyType2, String codeStr) {
		fragment = verifyCodeFragment;
		password = pwd;
		verifyType = verifyType2;
		verifyCode = codeStr;
	}

	@Override
	public final void onResponse(Object obj, String s) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), "");
		JsonWrapper result = (JsonWrapper) obj;
		JsonWrapper user = result.getJson("user");

		if (result.has("")) {
			AppSettings.defaultModel = new ClientState();
			AppSettings.defaultModel.parse(result.getJson(""));
		}

		// isFirst is read here and checked only at the end: a value of 1 opens FillInforActivity,
		// and any other value sends the login broadcast instead.
		int isFirst = result.getInt("isFirst");
		AppSettings.settingsModel.update(user, fragment.getActivity());
		AppSettings.login = true;

		if (result.has("host")) {
			AppSettings.setHost(fragment.getActivity(), result.getString("host"));
		}

		AppSettings.applyLoginPackage(result);

		// The token inside the user object wins. The top-level token is used only when the user
		// object has none, and if neither exists the stored token is left unchanged.
		if (user.has("token")) {
			AppSettings.setConfigToken(fragment.getActivity(), user.getString("token"));
		} else if (result.has("token")) {
			AppSettings.setConfigToken(fragment.getActivity(), result.getString("token"));
		}
		AppSettings.setConfigUuid(fragment.getActivity(), result.getString("uuid"));
		// initialize is called only after host, token and uuid have been written.
		// setJustRegistered is set to false here, whereas RegisterCallback sets it to true.
		AppSettings.initialize(fragment.getActivity());
		AppSettings.setJustRegistered(fragment.getActivity(), false);
		if (isFirst == 1) {
			FillInforActivity.start(fragment.getActivity());
		} else {
			AppUtils.sendLoginBroadcast(fragment.getActivity());
		}
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final void onError2(String s) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), s);
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper json = new JsonWrapper();
		json.put("uid", fragment.uid);
		// The nickname is the email in mail mode and the phone number otherwise. Both phoneNum and
		// email are still sent, and either can be null when its intent extra was missing.
		if (fragment.mailMode) {
			json.put("nickname", fragment.mailNum);
		} else {
			json.put("nickname", fragment.phoneNum);
		}
		json.put("type", fragment.type);
		json.put("password", password);
		json.put("phoneNum", fragment.phoneNum);
		json.put("email", fragment.mailNum);
		// verifyType is 0 for mail and 1 for phone, as chosen in VerifyCodeFragment2.submit.
		json.put("verifytype", verifyType);
		json.put("verifyCode", verifyCode);

		return json;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

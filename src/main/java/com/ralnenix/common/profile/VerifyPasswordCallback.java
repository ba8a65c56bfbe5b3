/*
 * Handles /tian/user/verifyPassword.action for the empty-uid, type-2 case of
 * VerifyCodeFragment2.submit. createParams sends the username, type, password and code. onResponse
 * shows the response's text field as a toast and finishes the activity. Errors show the server's
 * message and leave the screen open.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyPasswordCallback implements ActionListener {
	final VerifyCodeFragment2 fragment;
	final int type;
	final String password;
	final String verifyCode;

	VerifyPasswordCallback(VerifyCodeFragment2 verifyCodeFragment,
			int verifyType, String pwd, String codeStr) {
		fragment = verifyCodeFragment;
		type = verifyType;
		password = pwd;
		verifyCode = codeStr;
	}

	@Override
	public final void onResponse(Object obj, String s) {
		fragment.dismissLoading();
		JsonWrapper jsonwrapper = (JsonWrapper) obj;
		AppUtils.showToast(fragment.getActivity(), jsonwrapper.getString("text"));
		ActivityTransition.finishWithAnimation(fragment.getActivity());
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
		JsonWrapper jsonwrapper = new JsonWrapper();
		// Type 0 takes the username from mailNum and type 1 from phoneNum; any other value sends
		// no username, though submit passes only 0 or 1.
		if (type == 0) {
			jsonwrapper.put("username", fragment.mailNum);
		} else if (type == 1) {
			jsonwrapper.put("username", fragment.phoneNum);
		}
		jsonwrapper.put("type", type);
		jsonwrapper.put("password", password);
		jsonwrapper.put("verifyCode", verifyCode);
		return jsonwrapper;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

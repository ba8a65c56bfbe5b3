/*
 * Backs VerifyCodeFragment2.sendVerifyCode. createParams sends the email in mail mode, or
 * otherwise the phone number with a fixed country. onResponse closes the loading indicator, shows
 * a sent message, recolours the resend controls and starts the fragment's 60-second timer, which
 * disables resending while it runs.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class SendCodeCallback implements ActionListener {
	final VerifyCodeFragment2 fragment;

	SendCodeCallback(VerifyCodeFragment2 verifyCodeFragment) {
		fragment = verifyCodeFragment;
	}

	@Override
	public final void onResponse(Object obj, String s) {
		fragment.dismissLoading();
		if (fragment.mailMode) {
			AppUtils.showToast(fragment.getActivity(), "验证码已发送到你的邮箱!");
		} else {
			AppUtils.showToast(fragment.getActivity(), "验证码已发送到你的手机!");
		}
		fragment.tipView.setBackgroundColor(AppUtils.getColor(fragment.getActivity(), R.color.black));
		fragment.sendCodeButton.setTextColor(AppUtils.getColor(fragment.getActivity(), R.color.black));
		fragment.timer.start();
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
		if (fragment.mailMode) {
			json.put("email", fragment.mailNum);
		} else {
			json.put("phoneNum", fragment.phoneNum);
			json.put("country", "+86");
		}

		// type 2 is sent only for an empty uid with intent type 2, the same case that submit
		// routes to verifyPassword; every other case sends 0. uid must be non-null here, or
		// isEmpty throws.
		if (fragment.uid.isEmpty() && fragment.type == 2) {
			json.put("type", 2);
		} else {
			json.put("type", 0);
		}
		return json;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

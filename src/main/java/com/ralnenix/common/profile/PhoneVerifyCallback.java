/*
 * Completes the verify-code request started by PhoneRegisterFragment.requestVerifyCode. The
 * response body is not read: reaching onResponse alone dismisses the dialog, opens
 * RalnenixRegisterActivity with the captured phone number and finishes the current activity. On
 * error it dismisses the dialog and shows the server's message.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PhoneVerifyCallback implements ActionListener {
	final PhoneRegisterFragment fragment;
	final String phoneNum;

	PhoneVerifyCallback(PhoneRegisterFragment phoneRegisterFragment,
			String digistr) {
		fragment = phoneRegisterFragment;
		phoneNum = digistr;
	}

	@Override
	public final void onResponse(Object obj, String s) {
		fragment.loadingDialog.dismiss();
		RalnenixRegisterActivity.start(fragment.getActivity(), false, "", phoneNum,
				"", 0);
		ActivityTransition.finishWithAnimation(fragment.getActivity());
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
		JsonWrapper jsonwrapper = new JsonWrapper();
		jsonwrapper.put("phoneNum", phoneNum);
		// The country is fixed to "+86" and type to 0, so this request never carries the type-2
		// variant that SendCodeCallback can send.
		jsonwrapper.put("country", "+86");
		jsonwrapper.put("type", 0);
		return jsonwrapper;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

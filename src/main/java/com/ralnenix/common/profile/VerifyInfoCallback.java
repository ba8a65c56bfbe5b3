/*
 * Sends the verification request for VerifyCodeFragment3 and handles its outcome. createParams
 * sends both phoneNum and email, with type 0 for mail and 1 for phone. onResponse shows a success
 * toast, copies the mail or phone number into ProfileInfoPanel when its views exist, and closes
 * the activity.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyInfoCallback implements ActionListener {
	
	final VerifyCodeFragment3 fragment;

	VerifyInfoCallback(VerifyCodeFragment3 fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data, String msg) {
		fragment.dismissLoading();
		AppUtils.showToast(
				fragment.getActivity(), "验证成功");
		// While the static valueViews is null, both setters are skipped.
		if (ProfileInfoPanel.valueViews != null) {
			if (fragment.isMail) {
				ProfileInfoPanel.setEmail(fragment.mailNum);
			} else {
				ProfileInfoPanel.setPhone(fragment.phoneNum);
			}
		}
		ActivityTransition.finishWithAnimation(fragment.getActivity());
	}
	
	@Override
	public void onError2(String error) {
		fragment.dismissLoading();
		AppUtils.showToast(fragment.getActivity(), error);
	}
	@Override
	public JsonWrapper createParams() {
		
		
		JsonWrapper jw = new JsonWrapper();
		jw.putObject("phoneNum", fragment.phoneNum);
		jw.putObject("email", fragment.mailNum);
		if (fragment.isMail) {
			jw.putInt("type", 0);
		} else {
			jw.putInt("type", 1);
		}
		// The first form field is always sent as the code. Only sources 2, 3, 7 and 16 also send
		// the second field as password.
		jw.putObject("verifyCode",
				fragment.form.getItemText(0));
		if (fragment.source == 2 || fragment.source == 3
				|| fragment.source == 7 || fragment.source == 16) {
			jw.putObject("password",
					fragment.form.getItemText(1));
		}
		return jw;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
	@Override
	public void onFinish() {
	}
}

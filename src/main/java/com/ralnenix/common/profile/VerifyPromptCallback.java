/*
 * Handles the button text from the verify prompt that a -301 login result opens. The text 返回 only
 * closes the dialog. The text 去验证 starts RalnenixOldUserPhoneCheckActivity with the typed username
 * and password, an empty string and 0, and then finishes the login activity. Any other text does
 * nothing.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.ActivityTransition;

/** 验证提示回调 */
final class VerifyPromptCallback implements VerifyPromptListener {
	final LoginResponseCallback loginCallback;
	final VerifyPromptDialog dialog;

	/**
	 * 构造一个验证提示回调
	 * 
	 * @param loginCallback
	 *            登录响应回调
	 * @param dialog
	 *            提示对话框
	 */
	VerifyPromptCallback(LoginResponseCallback loginCallback,
			VerifyPromptDialog dialog) {
		this.loginCallback = loginCallback;
		this.dialog = dialog;
	}

	@Override
	public final void onSubmit(String resultText) {
		// The text must match exactly, so the dialog has to report these strings unchanged.
		if (resultText.equals("返回")) {
			// 关闭对话框
			dialog.dismiss();
		} else if (resultText.equals("去验证")) {
			RalnenixOldUserPhoneCheckActivity.start(
					loginCallback.loginFragment.getActivity(),
					loginCallback.loginFragment.username, loginCallback.loginFragment.password, "", 0);
			ActivityTransition.finishWithAnimation(
					loginCallback.loginFragment.getActivity());
		}
	}

}

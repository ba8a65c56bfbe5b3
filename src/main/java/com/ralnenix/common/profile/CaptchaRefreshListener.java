/*
 * Click handler on the captcha image. Each tap cancels the running loader, if there is one, and
 * starts a new download with a fresh key.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 验证码刷新侦听器 */
final class CaptchaRefreshListener implements View.OnClickListener {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个验证码刷新侦听器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	CaptchaRefreshListener(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		loginFragment.loadCaptcha();
	}

}

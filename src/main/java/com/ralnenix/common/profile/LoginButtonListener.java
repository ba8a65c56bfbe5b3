/*
 * Click handler for the login button. It runs the fragment's doLogin, which checks the agreement
 * box and the three inputs before sending the request.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 登录按钮点击侦听器 */
final class LoginButtonListener implements View.OnClickListener {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个登录按钮侦听器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	LoginButtonListener(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		loginFragment.doLogin();
	}

}

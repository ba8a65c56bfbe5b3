/*
 * Callback that the account watcher runs when the form reports it is ready. It shows the
 * fragment's account logo again, and skips this when the logo has not been created.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.keyboard.FormReadyCallback;

/** 表单准备就绪侦听器 */
final class FormReadyListener implements FormReadyCallback {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;
	private final LoginForm loginForm;

	/**
	 * 构造一个表单准备就绪侦听器
	 * 
	 * @param loginFragment
	 *            登录面板
	 */
	FormReadyListener(LoginForm loginForm,
			LoginFragment2 loginFragment) {
		this.loginForm=loginForm;
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onReady() {
		if (loginForm.loginFragment.accountLogo != null) {
			loginForm.loginFragment.accountLogo.setVisible(true);
		}
	}

}

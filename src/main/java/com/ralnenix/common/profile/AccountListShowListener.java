/*
 * Click handler for the account-switch arrow. It opens the saved-account list through the
 * fragment, which it reaches via the form.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 切换账号侦听器 */
final class AccountListShowListener implements View.OnClickListener {
	/** 登录表单 */
	private final LoginForm loginForm;
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个切换账号侦听器
	 * 
	 * @param loginFragment
	 *            登录面板
	 */
	AccountListShowListener(LoginForm loginForm,
			LoginFragment2 loginFragment) {
		this.loginForm = loginForm;
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onClick(View v) {
		// Opening the list also swaps the arrow's background and hides the soft keyboard, inside
		// setAccountListVisible.
		loginForm.loginFragment.setAccountListVisible(true);
	}

}

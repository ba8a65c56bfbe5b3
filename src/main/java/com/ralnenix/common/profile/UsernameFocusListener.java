/*
 * Focus listener that LoginForm attaches to the security-code field. The account logo is hidden
 * while the field has focus and shown again when focus leaves.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 验证码输入框焦点侦听器 */
final class UsernameFocusListener implements View.OnFocusChangeListener {
	/** 数据输入表单 */
	private final LoginForm loginForm;
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个验证码输入框焦点侦听器
	 * 
	 * @param baseInput
	 *            数据输入表单
	 * @param fragment
	 *            登录面板
	 */
	UsernameFocusListener(LoginForm baseInput, LoginFragment2 fragment) {
		this.loginForm = baseInput;
		this.loginFragment = fragment;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			// accountLogo is created in setupViews before the form, so it exists by the time focus
			// can change.
			loginForm.loginFragment.accountLogo.setVisible(false);
		} else {
			loginForm.loginFragment.accountLogo.setVisible(true);
		}
	}

}

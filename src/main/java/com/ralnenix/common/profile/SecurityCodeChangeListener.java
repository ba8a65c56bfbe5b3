/*
 * Change callback that the account watcher runs for the security-code field. While that field has
 * focus it hides the account logo, and otherwise it does nothing.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.keyboard.SecurityCodeCallback;
import com.ralnenix.common.ui.choice.EditItem;

/** 验证码变化侦听器 */
final class SecurityCodeChangeListener implements SecurityCodeCallback {
	/** 登录表单 */
	private final LoginForm loginForm;
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个验证码变化侦听器
	 * 
	 * @param loginFragment
	 *            登录面板
	 */
	SecurityCodeChangeListener(LoginForm loginForm,
			LoginFragment2 loginFragment) {
		this.loginForm = loginForm;
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onChanged() {
		// items[2] is the same security-code field that LoginForm registers with the watcher; the
		// logo comes back through FormReadyListener or when the field loses focus.
		EditItem securityCodeInput = (EditItem) loginForm.items[2];
		if (securityCodeInput.hasFocus2()) {
			loginForm.loginFragment.accountLogo.setVisible(false);
		}
	}
}

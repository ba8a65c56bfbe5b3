/*
 * Click handler for the full-size layer shown behind the account list. Any tap on it closes the
 * list and gives the arrow its closed background again.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 账号切换层点击侦听器，隐藏账号列表 */
final class AccountListToggleListener implements View.OnClickListener {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个账号切换层点击侦听器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	AccountListToggleListener(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		loginFragment.setAccountListVisible(false);
	}

}

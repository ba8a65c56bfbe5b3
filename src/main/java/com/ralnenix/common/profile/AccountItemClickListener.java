/*
 * Handles a tap on an account row. It looks up the account at the tapped position in the store,
 * fills the login form with it and closes the list.
 */
package com.ralnenix.common.profile;

import android.view.View;
import android.widget.AdapterView;

/** 账号列表点击侦听器 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 账号列表点击侦听器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	AccountItemClickListener(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is used directly as the store index, and the AdapterView id is ignored.
		AccountModel account = AccountStore.getInstance(
				loginFragment.getActivity()).get(position);
		loginFragment.fillAccount(account);
		loginFragment.setAccountListVisible(false);
	}

}

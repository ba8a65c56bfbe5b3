/*
 * Click handler for the delete button on one saved-account row. It removes that row's account from
 * the store through the login fragment, which it reaches via the row view.
 */
package com.ralnenix.common.profile;

import android.view.View;

/** 账号删除侦听器 */
final class AccountDeleteListener implements View.OnClickListener {
	/** 账号列表项 */
	private final AccountItemView itemView;
	/** 登录面板 */
	private final LoginFragment2 loginFragment;
	/** 当前项位置 */
	private final int position;

	/**
	 * 构造一个账号删除侦听器
	 * 
	 * @param itemView
	 *            账号列表项
	 * @param loginFragment
	 *            登录面板
	 * @param position
	 *            位置
	 */
	AccountDeleteListener(AccountItemView itemView,
			LoginFragment2 loginFragment, int position) {
		this.itemView = itemView;
		this.loginFragment = loginFragment;
		this.position = position;
	}

	@Override
	public final void onClick(View accountView) {
		// The account is read from the row at click time, so it is whatever getView last bound,
		// while the position is the one fixed when this listener was built.
		itemView.loginFragment.removeAccount(
				itemView.account, this.position);
	}

}

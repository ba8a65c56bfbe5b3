/*
 * Adapts the saved-account store to the account list. The count and each row's data come straight
 * from AccountStore for the fragment's activity, and each row's AccountItemView is kept in its own
 * view's tag.
 */
package com.ralnenix.common.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralnenix.kalaok.R;

/** 账号列表适配器 */
final class AccountListAdapter extends BaseAdapter {
	final LoginFragment2 loginFragment;

	AccountListAdapter(LoginFragment2 fragment) {
		this.loginFragment =fragment;
	}

	@Override
	public final int getCount() {
		return AccountStore.getInstance(loginFragment.getActivity()).size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem and getItemId return placeholders, because item taps look the account up in the
		// store by position instead.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AccountItemView itemView;

		// A recycled view carries its AccountItemView in its tag, so only new rows are
		// constructed, and a reused row keeps the position it was built with.
		if (convertView != null) {
			itemView = (AccountItemView) convertView.getTag();
		} else {
			itemView = new AccountItemView(loginFragment,
					loginFragment.getActivity(), position);
			itemView.setTag(itemView);
		}

		// Every call rebinds the account, the avatar and the name, so a recycled row shows the
		// data for the current position.
		AccountModel account = AccountStore.getInstance(
				loginFragment.getActivity()).get(position);
		itemView.account = account;
		itemView.avatarView.loadImage(account.avatarUrl, R.drawable.k30_yhjztx);
		itemView.nameView.setText(account.accountName);
		return itemView.getView();
	}

}

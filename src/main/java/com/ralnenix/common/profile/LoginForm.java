/*
 * Login form with three fields, username, password and security code, built on InputView. The
 * constructor attaches the fragment's AccountWatcher and a focus listener to the security-code
 * field, so that focus and text changes hide or show the account logo. It adds the account-switch
 * arrow to the username row only when saved accounts exist. fillCredentials writes the first two
 * fields.
 */
package com.ralnenix.common.profile;

import android.content.Context;

import com.ralnenix.common.keyboard.AccountWatcher;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.choice.EditItem;
import com.ralnenix.common.ui.choice.InputView;

import android.widget.EditText;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class LoginForm extends InputView {
	final LoginFragment2 loginFragment;

	public LoginForm(LoginFragment2 loginFragment,
			Context context) {
		super(context);
		this.loginFragment = loginFragment;
		// The arrays run in field order and give the labels, the hints, the keyboard types, and a
		// flag per field that is set only for the second field. The values 200 and 3 are passed as
		// given.
		setupFields(200, 3,
				new String[] { AppUtils.getString2(context, R.string.login_username),
						AppUtils.getString2(context,R.string.login_PassWord),
						AppUtils.getString2(context, R.string.login_SecurityCode)
				 }, // 输入标签
				new String[] {
						AppUtils.getString2(context, R.string.login_inPutUserName),
						AppUtils.getString2(context,R.string.login_inPutPassWord),
						AppUtils.getString2(context, R.string.login_inPutSecurityCode)
					 }, // 输入提示
				new int[] { 0, 0, 2 },// 键盘类型
				new boolean[] { false, true, false }, null);
		// items[2] is the security-code field; its focus listener hides the account logo while the
		// field has focus.
		EditItem securityCodeInput = (EditItem) items[2];
		securityCodeInput.setFocusListener(new UsernameFocusListener(
				LoginForm.this, loginFragment));
		// The watcher is stored on the fragment rather than on the form, and is obtained for the
		// fragment's activity.
		loginFragment.accountWatcher = AccountWatcher
				.obtain(loginFragment.getActivity());
		loginFragment.accountWatcher.register((EditText) securityCodeInput.getView2())
				.setReadyCallback(new FormReadyListener(LoginForm.this, loginFragment));
		loginFragment.accountWatcher
				.setChangeCallback(new SecurityCodeChangeListener(
						LoginForm.this, loginFragment));

		// 添加账号选择按钮
		if (AccountStore.getInstance(
				loginFragment.getActivity()).size() > 0) {
			// The arrow is created only when the store holds at least one account, so otherwise
			// arrowView stays null, and setAccountListVisible checks for that null.
			loginFragment.arrowView = new LabelView2(context);
			loginFragment.arrowView.setBackgroundResource(R.drawable.k30_w_grxx_jt2);
			loginFragment.arrowView.setSize(130, 130);
			EditItem usernameInput = (EditItem) items[0];
			usernameInput.addChildWithRule(loginFragment.arrowView, 11);
		
			loginFragment.arrowView
					.setClickListener(new AccountListShowListener(LoginForm.this, loginFragment));
		}
	}

	/**
	 * 设置默认登陆用户名， 密码
	 * 
	 * @param name
	 * @param pwd
	 */
	public final void fillCredentials(String name, String pwd) {
		// Index 0 is the username and index 1 the password; the security-code field is left
		// unchanged.
		setItemText(name, 0);
		setItemText(pwd, 1);
	}
}

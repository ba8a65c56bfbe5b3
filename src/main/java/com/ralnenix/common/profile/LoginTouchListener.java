/*
 * Touch listener on the login content view that hides the soft keyboard at the start of each
 * touch, on ACTION_DOWN only.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

/** 登录面板触摸监听器，按下时隐藏软键盘，不消费事件 */
final class LoginTouchListener implements View.OnTouchListener {
	/** 登录面板 */
	private final LoginFragment2 loginFragment;

	/**
	 * 构造一个登录面板触摸监听器
	 * 
	 * @param fragment
	 *            登录面板
	 */
	LoginTouchListener(LoginFragment2 fragment) {
		this.loginFragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AppUtils.hideKeyboardFromFocus(loginFragment.getActivity());
			break;
		}

		// Returning false leaves the event unconsumed, so child views and scrolling still receive
		// it.
		return false;
	}

}

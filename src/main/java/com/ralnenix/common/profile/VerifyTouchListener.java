/*
 * Hides the keyboard for VerifyCodeFragment2's activity on each touch-down in its content area. It
 * returns false, so the event is not consumed and other handlers still see it.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class VerifyTouchListener implements View.OnTouchListener {
	final VerifyCodeFragment2 fragment;

	VerifyTouchListener(VerifyCodeFragment2 verifyCodeFragment) {
		fragment = verifyCodeFragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			AppUtils.hideKeyboardFromFocus(fragment.getActivity());
			break;
		}
		return false;
	}
}

/*
 * Hides the soft keyboard of the fragment's activity on each touch-down in the phone registration
 * content area. It returns false, so the touch is not consumed and other handlers still receive
 * it.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class HideKeyboardTouchListener2 implements View.OnTouchListener {
	final PhoneRegisterFragment fragment;

	HideKeyboardTouchListener2(PhoneRegisterFragment phoneRegisterFragment) {
		fragment = phoneRegisterFragment;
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

/*
 * Touch listener for the change-password content area that hides the soft keyboard when a finger
 * goes down (action 0, MotionEvent.ACTION_DOWN). It returns false for every event, so the touch is
 * not consumed and still reaches the views beneath.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class ChangePasswordTouchListener implements View.OnTouchListener {
    final ChangePasswordFragment fragment;

    ChangePasswordTouchListener(ChangePasswordFragment paramChangePasswordFragment) {
        this.fragment = paramChangePasswordFragment;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
            default:
                break;
            case 0:
                AppUtils.hideKeyboardFromFocus(this.fragment.getActivity());
                break;
        }
        return false;
    }
}

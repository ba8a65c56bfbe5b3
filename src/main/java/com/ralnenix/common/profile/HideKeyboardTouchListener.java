/*
 * Touch listener for the email registration content area that hides the soft keyboard when a
 * finger goes down (action 0, MotionEvent.ACTION_DOWN). It returns false for every event, so the
 * touch is not consumed and still reaches the views beneath.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final EmailRegisterFragment fragment;

    HideKeyboardTouchListener(EmailRegisterFragment paramStep2RegisterFragment) {
        this.fragment = paramStep2RegisterFragment;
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

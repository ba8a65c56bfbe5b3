/*
 * Hides the soft keyboard whenever a touch begins on OldUserEmailVerifyPage's content view.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class KeyboardHideTouchListener implements View.OnTouchListener {
    final OldUserEmailVerifyPage page;

    KeyboardHideTouchListener(OldUserEmailVerifyPage oldUserEmailVerifyPage) {
        this.page = oldUserEmailVerifyPage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is MotionEvent.ACTION_DOWN, so the keyboard hides once per gesture.
            case 0:
                AppUtils.hideKeyboardFromFocus(this.page.getActivity());
                break;
        }
        // Returning false leaves the event unconsumed, so the touched views still receive it.
        return false;
    }
}

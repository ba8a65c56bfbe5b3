/*
 * Hides the soft keyboard on each ACTION_DOWN (action 0) on MailVerifyPage's content view. It
 * returns false so the event still reaches the views beneath.
 */
package com.ralnenix.common.profile;

import android.view.MotionEvent;
import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;

final class MailVerifyTouchListener implements View.OnTouchListener {
    final MailVerifyPage page;

    MailVerifyTouchListener(MailVerifyPage mailVerifyPage) {
        this.page = mailVerifyPage;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
                AppUtils.hideKeyboardFromFocus(this.page.getActivity());
                break;
        }
        return false;
    }
}

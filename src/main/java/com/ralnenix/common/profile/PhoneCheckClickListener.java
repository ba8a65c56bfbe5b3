/*
 * Opens the old-user phone check screen when the email page's phone option is tapped, passing the
 * user name, password, uid and login type the page read from its intent, then plays the enter
 * animation.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class PhoneCheckClickListener implements View.OnClickListener {
    final OldUserEmailVerifyPage page;

    PhoneCheckClickListener(OldUserEmailVerifyPage oldUserEmailVerifyPage) {
        this.page = oldUserEmailVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        RalnenixOldUserPhoneCheckActivity.start(this.page.getActivity(), this.page.userName, this.page.password, this.page.uid, this.page.loginType);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

/*
 * Opens the old-user mail check screen when the phone page's email option is tapped, passing on
 * the name, password, uid and login type the page read from its intent, then plays the enter
 * animation.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class EmailVerifyClickListener implements View.OnClickListener {
    final OldUserPhoneVerifyPage page;

    EmailVerifyClickListener(OldUserPhoneVerifyPage oldUserPhoneVerifyPage) {
        this.page = oldUserPhoneVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        RalnenixOldUserMailCheckActivity.start(this.page.getActivity(), this.page.userName, this.page.password, this.page.uid, this.page.loginType);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

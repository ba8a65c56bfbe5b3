/*
 * Opens the mail check screen when MailVerifyPage's email option is tapped, passing false and the
 * page's source value, then plays the enter animation.
 */
package com.ralnenix.common.profile;

import android.view.View;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class EmailVerifyStartClickListener implements View.OnClickListener {
    final MailVerifyPage page;

    EmailVerifyStartClickListener(MailVerifyPage mailVerifyPage) {
        this.page = mailVerifyPage;
    }

    @Override
    public final void onClick(View v) {
        RalnenixMailCheckActivity.start(this.page.getActivity(), false, this.page.source);
        ActivityTransition.playEnterAnimation(this.page.getActivity());
    }
}

/*
 * Reacts to the button chosen in VerifyPromptDialog after a -301 login reply. The back label only
 * dismisses the dialog. The verify label opens the old-user phone check with two empty strings
 * plus the callback's uid and type, then finishes the login activity. Any other label does
 * nothing.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.utils.ActivityTransition;

final class UnverifiedUserDialogListener implements
        VerifyPromptListener {
    final OtherLoginCallback callback;
    final VerifyPromptDialog dialog;

    UnverifiedUserDialogListener(OtherLoginCallback callback,
            VerifyPromptDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }
    @Override
    public final void onSubmit(String action) {
        if (action.equals("返回")) {
            dialog.dismiss();
        } else if (action.equals("去验证")) {
            RalnenixOldUserPhoneCheckActivity.start(
                    callback.owner.getActivity(),
                    "", "", callback.uid, callback.type);
            ActivityTransition
                    .finishWithAnimation(
                            callback.owner.getActivity());
        }
    }

}

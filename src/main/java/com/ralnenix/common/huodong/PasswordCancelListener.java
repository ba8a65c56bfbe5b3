/*
 * Password-dialog cancel action that only dismisses the PasswordSetDialog it was built with.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class PasswordCancelListener implements ConfirmAction {
    final CreateActivityPage fragment;
    final PasswordSetDialog dialog;

    PasswordCancelListener(CreateActivityPage fragment, PasswordSetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // The stored fragment is not touched, so cancelling leaves its password state unchanged.
        this.dialog.dismiss();
    }
}

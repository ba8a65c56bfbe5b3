/*
 * Confirm-dialog action that simply dismisses the ConfirmDialog2 it was built with.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class DialogDismissListener implements ConfirmAction {
    final CreateActivityPage fragment;
    final ConfirmDialog2 dialog;

    DialogDismissListener(CreateActivityPage fragment, ConfirmDialog2 dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // Only dismisses the dialog; the stored fragment is not used here.
        dialog.dismiss();
    }
}

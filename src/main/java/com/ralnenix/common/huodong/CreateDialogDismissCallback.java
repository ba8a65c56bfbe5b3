/*
 * Confirm action that only dismisses its ConfirmDialog2.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class CreateDialogDismissCallback implements ConfirmAction {
    final ActivityCreateActivity activity;
    final ConfirmDialog2 dialog;
    CreateDialogDismissCallback(ActivityCreateActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onAction() {
        // Only the dialog closes and ActivityCreateActivity stays open, unlike
        // CloseActivityCallback, which finishes it.
        dialog.dismiss();
    }
}

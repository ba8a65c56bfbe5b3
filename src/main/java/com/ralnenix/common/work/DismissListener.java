/*
 * A confirm action that only dismisses the owner's current dialog and takes no other step.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.ConfirmDialogListener;

final class DismissListener implements ConfirmDialogListener {
    final BaseWorkActivity owner;

    DismissListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {
        owner.dialog.dismiss();
    }
}

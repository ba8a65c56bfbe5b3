package com.ralnenix.common.work;

import com.ralnenix.common.widget.ButtonCallback;

/**
 * Closes the owner's dialog, which must already exist.
 */
final class DismissListener implements ButtonCallback {
    final BaseWorkActivity owner;

    DismissListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onButtonClick() {
        owner.dialog.dismiss();
    }
}

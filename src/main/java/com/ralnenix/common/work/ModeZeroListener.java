package com.ralnenix.common.work;

import com.ralnenix.common.widget.ConfirmDialogListener;

/**
 * Sets the work's mode to 0 on click.
 */
final class ModeZeroListener implements ConfirmDialogListener {
    final BaseWorkActivity owner;

    ModeZeroListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onButtonClick() {
        owner.workModel.mode = 0;
    }
}

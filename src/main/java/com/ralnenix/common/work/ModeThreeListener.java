package com.ralnenix.common.work;

import com.ralnenix.common.widget.ConfirmDialogListener;

/**
 * Sets the work's mode to 3 on click.
 */
final class ModeThreeListener implements ConfirmDialogListener {
    final BaseWorkActivity owner;

    ModeThreeListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onButtonClick() {
        owner.workModel.mode = 3;
    }
}

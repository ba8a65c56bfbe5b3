package com.ralnenix.common.work;

import com.ralnenix.common.widget.ButtonCallback;

/**
 * Sets the work's mode to 3 on click.
 */
final class ModeThreeListener implements ButtonCallback {
    final BaseWorkActivity owner;

    ModeThreeListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onButtonClick() {
        owner.workModel.mode = 3;
    }
}

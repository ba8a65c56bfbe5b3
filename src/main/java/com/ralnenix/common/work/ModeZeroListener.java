/*
 * Sets the owner's work model mode to 0 when the callback fires, with no other effect.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.Callback;

final class ModeZeroListener implements Callback {
    final BaseWorkActivity owner;

    ModeZeroListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {
        owner.workModel.mode = 0;
    }
}

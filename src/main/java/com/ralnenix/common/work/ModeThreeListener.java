/*
 * Sets the owner's work model mode to 3 when the callback fires, with no other effect.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.Callback;

final class ModeThreeListener implements Callback {
    final BaseWorkActivity owner;

    ModeThreeListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {
        owner.workModel.mode = 3;
    }
}

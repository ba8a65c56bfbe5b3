/*
 * Copies the text typed into the owner's dialog into the work model's description, then asks the
 * owner to upload the work.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.Callback;

final class ApplyListener implements Callback {
    final BaseWorkActivity owner;

    ApplyListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {
        owner.workModel.description = owner.dialog.getInputText();
        owner.uploadWork();
    }
}

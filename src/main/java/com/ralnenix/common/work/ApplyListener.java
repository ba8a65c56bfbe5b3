package com.ralnenix.common.work;

import com.ralnenix.common.widget.ConfirmDialogListener;

/**
 * Input text is copied into the description before upload so it is sent with it.
 */
final class ApplyListener implements ConfirmDialogListener {
    final BaseWorkActivity owner;

    ApplyListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onButtonClick() {
        owner.workModel.description = owner.dialog.getInputText();
        owner.uploadWork();
    }
}

/*
 * Cancel callback that forwards to the owner's cancelUpload, the same action CancelStopListener
 * takes when a dialog is cancelled.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.CancelCallback;

final class StopListener implements CancelCallback {
    final BaseWorkActivity owner;

    StopListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onCancel() {
        owner.cancelUpload();
    }
}

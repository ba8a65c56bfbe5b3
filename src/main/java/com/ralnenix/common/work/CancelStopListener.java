/*
 * When the dialog it is attached to is cancelled, it tells the owning activity to cancel its
 * current upload.
 */
package com.ralnenix.common.work;

import android.content.DialogInterface;

final class CancelStopListener implements DialogInterface.OnCancelListener {
    final BaseWorkActivity owner;

    CancelStopListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onCancel(DialogInterface dialog) {
        owner.cancelUpload();
    }
}

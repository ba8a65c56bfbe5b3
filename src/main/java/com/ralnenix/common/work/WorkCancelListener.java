/*
 * When the dialog is cancelled, cancels the fragment's video composer if one exists; otherwise it
 * does nothing.
 */
package com.ralnenix.common.work;

import android.content.DialogInterface;

final class WorkCancelListener implements DialogInterface.OnCancelListener {
    final WorkFragment owner;
    WorkCancelListener(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (owner.videoComposer != null) owner.videoComposer.cancel();
    }
}

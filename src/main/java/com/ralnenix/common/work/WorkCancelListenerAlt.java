/*
 * When its dialog is cancelled, cancels the owning fragment's video composer, but only if one is
 * set.
 */
package com.ralnenix.common.work;

import android.content.DialogInterface;

final class WorkCancelListenerAlt implements DialogInterface.OnCancelListener {
    final WorkFragment owner;
    WorkCancelListenerAlt(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onCancel(DialogInterface dialog) {
        if (owner.videoComposer != null) owner.videoComposer.cancel();
    }
}

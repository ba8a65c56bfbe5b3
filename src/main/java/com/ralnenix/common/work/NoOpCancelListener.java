/*
 * Cancel listener that holds an owner reference, but its onCancel body is empty, so a cancel has
 * no effect.
 */
package com.ralnenix.common.work;

import android.content.DialogInterface;

final class NoOpCancelListener implements DialogInterface.OnCancelListener {
    final BaseWorkActivity owner;

    NoOpCancelListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onCancel(DialogInterface dialog) {}
}

/*
 * Confirm action that holds an owner reference, but its onAction body is empty.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class NoOpListener implements ConfirmAction {
    final BaseWorkActivity owner;

    NoOpListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onAction() {}
}

/*
 * Declares a single no-argument callback for a dialog's confirm action.
 */
package com.ralnenix.common.widget;

public interface OnDialogConfirmListener
{
    void onConfirm();
}

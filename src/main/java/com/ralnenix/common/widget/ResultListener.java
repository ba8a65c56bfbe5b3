package com.ralnenix.common.widget;

/**
 * Told when InputDialog2's confirm button closes the dialog.
 */
public interface ResultListener {
    void onResult();
}

/*
 * Hook UploadProgressDialog runs after its cancel button dismisses it.
 */
package com.ralnenix.common.widget;

public interface CancelCallback {
    void onCancel();
}

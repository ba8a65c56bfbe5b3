/*
 * Callback that TitleBarDialog calls when a confirm-type or cancel-type button is clicked.
 */
package com.ralnenix.common.titlebar;

public interface ActionCallback {
    void onConfirm();

    void onCancel2();
}

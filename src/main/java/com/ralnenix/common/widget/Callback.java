/*
 * A single no-argument action hook, run by the dialogs' handlers.
 */
package com.ralnenix.common.widget;

public interface Callback {
    void onAction();
}

/*
 * Notified on every layout pass where the keyboard is judged shown.
 */
package com.ralnenix.common.liveroom;

public interface KeyboardShownCallback {
    void onKeyboardShown();
}

/*
 * Notified once when the keyboard goes from shown to hidden.
 */
package com.ralnenix.common.liveroom;

public interface KeyboardHiddenCallback {
    void onKeyboardHidden();
}

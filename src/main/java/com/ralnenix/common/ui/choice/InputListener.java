/*
 * Callback run when Done is pressed on a form's last input field.
 */
package com.ralnenix.common.ui.choice;

public interface InputListener {
    void onDone();
}

/*
 * Forwards the keyboard's Done action on an InputView's last field to that group's done listener.
 */
package com.ralnenix.common.ui.choice;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {

    final InputView group;

    EditorActionHandler(InputView group) {
        super();
        this.group = group;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                // Every path returns false, so the event is never reported as consumed; other
                // actions, and Done with no listener, do nothing here.
                if (group.doneListener != null) {
                    group.doneListener.onDone();
                    return false;
                }
                break;
        }
        return false;
    }
}

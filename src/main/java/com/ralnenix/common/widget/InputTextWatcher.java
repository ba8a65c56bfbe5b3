package com.ralnenix.common.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows what is typed in InputDialog2's input field in its display field.
 */
final class InputTextWatcher implements TextWatcher {
    final InputDialog2 dialog;

    InputTextWatcher(InputDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // inputDisplay is built after the watcher is attached; typing only starts once it exists.
        if (dialog.inputDisplay != null) {
            dialog.inputDisplay.setText(s.toString());
        }
    }
}

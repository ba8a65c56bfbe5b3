/*
 * Text watcher that marks the owning report fragment dirty when the watched text is about to
 * change; the other two callbacks do nothing.
 */
package com.ralnenix.common.live;

import android.text.Editable;
import android.text.TextWatcher;

final class InputChangeWatcher implements TextWatcher {
    final RoomReportFragment owner;
    
    InputChangeWatcher(RoomReportFragment fragment) {
        owner = fragment;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        // Runs before every edit, so the flag turns true once any change starts, and nothing here
        // clears it.
        owner.dirty = true;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

}

/*
 * Shows VisibilityDialog's editor length against 120, the limit that dialog sets on the editor.
 */
package com.ralnenix.common.widget;

import com.ralnenix.views.OnLengthChangeListener;

final class CountWatcher implements OnLengthChangeListener {
    final VisibilityDialog owner;

    CountWatcher(VisibilityDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onLengthChanged(int length) {
        // For length 0 this gives "0 / 120", the counter's initial text.
        owner.countText.setText4(length + " / 120");
    }
}

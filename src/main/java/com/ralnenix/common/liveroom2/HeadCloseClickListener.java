/*
 * Passes a tap on the head view's close icon to its listener, which must be set beforehand because
 * it is called without a null check.
 */
package com.ralnenix.common.liveroom2;

import android.view.View;

final class HeadCloseClickListener implements View.OnClickListener {
    final YYLiveHeadView head;

    HeadCloseClickListener(YYLiveHeadView head) {
        this.head = head;
    }

    @Override
    public final void onClick(View v) {
        head.listener.onClose();
    }
}

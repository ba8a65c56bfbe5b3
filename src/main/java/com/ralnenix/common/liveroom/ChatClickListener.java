/*
 * Calls onDismiss on the gift header's listener whenever the attached view is clicked.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

final class ChatClickListener implements View.OnClickListener {
    final GiftHeader header;

    ChatClickListener(GiftHeader header) {
        this.header = header;
    }

    @Override
    public final void onClick(View param) {
        header.listener.onDismiss();
    }
}

/*
 * Cancelling the loading dialog sets the owner's cancelled flag, which stops downloadZip's read
 * loop at its next check.
 */
package com.ralnenix.karaoke.net;

import android.content.DialogInterface;

final class EmojiCancelListener implements DialogInterface.OnCancelListener {
    final EmojiManager owner;

    EmojiCancelListener(EmojiManager manager) {
        owner = manager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        owner.cancelled = true;
    }
}

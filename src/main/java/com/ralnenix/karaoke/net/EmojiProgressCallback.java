/*
 * Start hook for downloadEmojiPack's request: shows the owner's loading dialog.
 */
package com.ralnenix.karaoke.net;

final class EmojiProgressCallback implements StartListener {
    final EmojiManager owner;

    EmojiProgressCallback(EmojiManager manager) {
        owner = manager;
    }

    @Override
    public final void onStart() {
        owner.loadingDialog.showLoading();
    }
}

/*
 * Reacts to the input bar. Starting a recording stops any clip that is playing so the two do not
 * overlap. A finished send posts the comment through activity.sendComment.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.dialog.MessageSendListener;
import com.ralnenix.common.base.VoicePlayer;

final class ListStatusListener implements MessageSendListener {
    final CommentListFragment fragment;
    
    ListStatusListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onRecordStart() {
        if (VoicePlayer.playing) {
            fragment.activity.player.stop();
        }
    }
    
    @Override
    public final void onSent(int nettype, String netstatus) {
        // The first argument is used as the contentType and the second as the content.
        fragment.activity.sendComment(netstatus, nettype);
    }
}

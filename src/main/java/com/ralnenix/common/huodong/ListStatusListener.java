package com.ralnenix.common.huodong;

import com.ralnenix.common.base.InputListener;
import com.ralnenix.common.base.VoicePlayer;

/**
 * Input bar listener: starting input stops voice playback, and finished input is sent as a
 * comment.
 */
final class ListStatusListener implements InputListener {
    final CommentListFragment fragment;
    
    ListStatusListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onInputStart() {
        // Stops any clip that is playing, so recording or typing does not overlap audio.
        if (VoicePlayer.playing) {
            fragment.activity.player.stop();
        }
    }
    
    @Override
    public final void onSendContent(int nettype, String netstatus) {
        fragment.activity.sendComment(netstatus, nettype);
    }
}

/*
 * Handles MediaPlayer events for an AudioPlayerManager. It acts on a player only while that player
 * is still the manager's current one, and keeps the shared static playing flag in step.
 */
package com.ralnenix.common.dialog;

import android.media.MediaPlayer;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.Iterator;

final class PlayerCallback implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
 
    final AudioPlayerManager manager;
 
    PlayerCallback(AudioPlayerManager player) {
        manager = player;
    }
 
    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        // A callback from a player the manager has already replaced or dropped fails this check
        // and changes nothing but the flag.
        if (mediaplayer == manager.player
                && manager.player != null) {
        	manager.player.reset();
        	manager.player.release();
            manager.player = null;
            // Listeners are notified in the for loop's update clause; the loop body is empty.
            for (Iterator iterator = manager.listeners
                    .iterator(); iterator.hasNext(); ((PlaybackListener) iterator
                    .next()).onComplete()) {
            	
            }
        }
        AudioPlayerManager.playing = false;
    }
 
    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
    	AppUtils.showToast(manager.context, manager.context.getString(R.string.general_play_err));
        if (mediaplayer == manager.player
                && manager.player != null) {
        	manager.player.release();
            manager.player = null;
        }
        AudioPlayerManager.playing = false;
        // Returning false lets MediaPlayer go on to call its completion listener. If that listener
        // is this object, manager.player is already null by then, so onComplete does not reach the
        // listeners.
        return false;
    }
 
    @Override
    public final void onPrepared(MediaPlayer mediaplayer) {
        if (mediaplayer == manager.player
                && manager.player != null) {
        	manager.player.start();
            for (Iterator iterator = manager.listeners
                    .iterator(); iterator.hasNext(); ((PlaybackListener) iterator
                    .next()).onStart()) {
            	
            }
        }
        AudioPlayerManager.playing = true;
    }
}

/*
 * Keeps the voice-clip play icon in step with playback events. onPrepared gives the shared static
 * playingIcon the animated background and stores its AnimationDrawable in the activity's
 * playAnimation. onPlaying starts that animation. onCompletion and onStopped stop it and put the
 * static frame back. The handlers read the activity through item.activity, not through the
 * activity field.
 */
package com.ralnenix.common.huodong;

import android.graphics.drawable.AnimationDrawable;

import com.ralnenix.common.base.PlaybackListener;
import com.ralnenix.kalaok.R;

final class AudioPlaybackListener2 implements PlaybackListener {
    final CommentItemView item;
    final ActivityCommentActivity activity;
    AudioPlaybackListener2(CommentItemView item,
            ActivityCommentActivity activity) {
        this.item = item;
        this.activity = activity;
    }
    
    @Override
    public final void onCompletion() {
        if (item.activity.playAnimation != null) {
        	item.activity.playAnimation.stop();
            // The icon is reset only when an animation was captured; with a null playAnimation the
            // icon keeps whatever background it has.
            if (ActivityCommentActivity.playingIcon != null) {
            	ActivityCommentActivity.playingIcon.getView()
                        .setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
            }
        }
    }
    
    @Override
    public final void onStopped() {
        if (item.activity.playAnimation != null) {
        	item.activity.playAnimation.stop();
            if (ActivityCommentActivity.playingIcon != null) {
            	ActivityCommentActivity.playingIcon.getView()
                        .setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
            }
        }
    }
    
    @Override
    public final void onPlaying() {
        if (item.activity.playAnimation != null) {
        	item.activity.playAnimation.start();
        }
    }
    
    @Override
    public final void onPrepared() {
        if (ActivityCommentActivity.playingIcon != null) {
        	ActivityCommentActivity.playingIcon
                    .setBackgroundRes(R.drawable.u_play_audio_bg);
            // The cast assumes u_play_audio_bg is an animation-list drawable, otherwise it throws
            // ClassCastException.
            item.activity.playAnimation = (AnimationDrawable) ActivityCommentActivity.playingIcon.getView()
                    .getBackground();
        }
    }
}

/*
 * Drives the speaker-icon animation of a reply row as the shared audio controller reports playback
 * events. onRelease makes this row's icon the shared playing icon and keeps its animated
 * background in the activity. onStart runs that animation, and onStop or onComplete halt it and
 * put back the still frame.
 */
package com.ralnenix.common.huodong;

import android.graphics.drawable.AnimationDrawable;

import com.ralnenix.common.dialog.PlaybackListener;
import com.ralnenix.kalaok.R;

final class AudioPlaybackListener implements PlaybackListener {
    final ReplyItemView item;
    final ActivityReplyActivity activity;

    AudioPlaybackListener(ReplyItemView replyItem, ActivityReplyActivity activity2) {
        this.item = replyItem;
        this.activity = activity2;
    }

    @Override
    public final void onStop() {
        if (item.activity.playingAnimation != null) {
            item.activity.playingAnimation.stop();
            if (ActivityReplyActivity.playingIcon != null) {
                // Restores the still frame so that a stopped clip no longer looks as if it is
                // playing.
                ActivityReplyActivity.playingIcon.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
            }
        }
    }

    @Override
    public final void onComplete() {
        if (item.activity.playingAnimation != null) {
            item.activity.playingAnimation.stop();
            if (ActivityReplyActivity.playingIcon != null) {
                ActivityReplyActivity.playingIcon.getView().setBackgroundResource(R.drawable.k30_w_sx_ylbw1_3);
            }
        }
    }

    @Override
    public final void onStart() {
        if (item.activity.playingAnimation != null) {
            item.activity.playingAnimation.start();
        }
    }

    @Override
    public final void onRelease() {
        ActivityReplyActivity.playingIcon = this.item.playIcon;
        if (ActivityReplyActivity.playingIcon != null) {
            ActivityReplyActivity.playingIcon.setBackgroundRes(R.drawable.u_play_audio_bg);
            // The cast relies on u_play_audio_bg being an animation drawable; onStart and onStop
            // act on the drawable stored here.
            item.activity.playingAnimation = (AnimationDrawable) ActivityReplyActivity.playingIcon.getView().getBackground();
        }
    }
}

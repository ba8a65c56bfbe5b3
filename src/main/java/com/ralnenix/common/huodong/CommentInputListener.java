/*
 * Forwards voice input events from the reply bar to the reply screen: starting a recording stops
 * audio that is playing, and a sent message goes to sendReply with its content type.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.dialog.MessageSendListener;

final class CommentInputListener implements MessageSendListener {

	private final ReplyListFragment fragment;

	CommentInputListener(ReplyListFragment replyListFragment) {
		this.fragment = replyListFragment;
	}

	@Override
	public final void onRecordStart() {
		// The player is released only while playback is on, so a recording never overlaps it.
		if (AudioPlayerManager.playing) {
			fragment.activity.audioController.release();
		}
	}

	@Override
	public final void onSent(int contentType, String content) {
		fragment.activity.sendReply(content, contentType);
	}

}

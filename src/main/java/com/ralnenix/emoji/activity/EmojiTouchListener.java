/*
 * Ends the long-press preview. On action 1 or 3 (up or cancel) it clears the popup content and
 * removes itself from the view, so a later press starts fresh.
 */
package com.ralnenix.emoji.activity;

import android.view.MotionEvent;
import android.view.View;

final class EmojiTouchListener implements View.OnTouchListener {
	final EmojiLongClickListener longClickListener;

	EmojiTouchListener(EmojiLongClickListener emojiLongClickListener) {
		this.longClickListener = emojiLongClickListener;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent paramMotionEvent) {
		switch (paramMotionEvent.getAction()) {
		case 1:
		case 3:
			this.longClickListener.adapter.pagerAdapter.pageListener.clearContent();
			view.setOnTouchListener(null);
		// Move (2) and all other actions do nothing. Returning false leaves every event for the
		// view's own handling.
		case 2:
		}
		return false;
	}
}

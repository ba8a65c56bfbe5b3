/*
 * A long press shows the pager's preview popup near the cell and attaches a touch listener that
 * ends the preview. Returning true consumes the press.
 */
package com.ralnenix.emoji.activity;

import android.view.View;

final class EmojiLongClickListener implements View.OnLongClickListener {
	final EmojiGridAdapter adapter;

	EmojiLongClickListener(EmojiGridAdapter admin) {
		this.adapter = admin;
	}

	@Override
	public final boolean onLongClick(View paramView) {
		this.adapter.pagerAdapter.pageListener.showNear(paramView);
		paramView.setOnTouchListener(new EmojiTouchListener(this));
		return true;
	}
}

/*
 * Forwards a tap on an emoji cell to the pager adapter's select listener, passing the tapped view,
 * whose tag holds its ResourceInfo.
 */
package com.ralnenix.emoji.activity;

import android.view.View;

final class EmojiClickListener implements View.OnClickListener {
	final EmojiGridAdapter adapter;

	EmojiClickListener(EmojiGridAdapter emojiGridAdapter) {
		this.adapter = emojiGridAdapter;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.pagerAdapter.selectListener.onItemSelect(view);
	}
}

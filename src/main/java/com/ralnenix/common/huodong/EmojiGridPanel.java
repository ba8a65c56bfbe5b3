/*
 * A ReplyItemView variant used as the list header that shows the host comment, with its own
 * background color and the reply text visible.
 */
package com.ralnenix.common.huodong;

import android.content.Context;

/**
 * @describe:主持人面板
 */
public final class EmojiGridPanel extends ReplyItemView {

	public EmojiGridPanel(ActivityReplyActivity activity, Context parent,
			int itemWidth) {
		super(activity, parent, itemWidth);
		this.container.setBackgroundColor(-1773313);
		this.replyText.setVisible(true);
	}
}

package com.ralnenix.common.huodong;

import android.content.Context;

/**
 * @describe:主持人面板
 */
public final class EmojiGridPanel extends ReplyItemView {

	public EmojiGridPanel(ActivityReplyActivity activity, Context parent,
			int itemWidth) {
		super(activity, parent, itemWidth);
		this.contentView.setBackgroundColor(-1773313);
		this.hostTag.setVisible(true);
	}
}

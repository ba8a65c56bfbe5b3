/*
 * Handles the emoji panel under the comment list. Picking an emoji hides the panel, posts the
 * emoji as a comment and records it as recently used for the current user. Opening the store only
 * hides the panel.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmojiClickListener2 implements EmojiPanelListener {
	final com.ralnenix.common.play.ugc.CommentListView list;

	EmojiClickListener2(com.ralnenix.common.play.ugc.CommentListView list) {
		this.list = list;
	}

	@Override
	public final void onStoreClick() {
		this.list.hide();
	}

	@Override
	public final void onItemSelect(View view) {
		this.list.hide();
		ResourceInfo tag = (ResourceInfo) view.getTag();
		// The emoji is sent as a JSON string holding emojiid and index, with content type 5 so it
		// is told apart from text, which is type 0.
		JsonWrapper content = new JsonWrapper((byte) 0);
		content.put("emojiid", tag.getId());
		content.put("index", tag.getType());
		NetworkListLoader network = new NetworkListLoader(this.list.getContext());
		network.setUrlAndKey("/tlcysns/comment/addComment.action", "comment");
		network.setListener(new CommentPostCallback(this.list, content.toJsonString(), 5));
		// The recent-use record below is keyed by the current user's id, so each user keeps a
		// separate list.
		network.onOpen();
		// 把该表情移到最近使用记录的最前面
		// Recent entries are "id:index," tokens; an existing token is removed before being
		// prepended, so it appears once.
		AppSettings.moveRecentlyUsedToFront(this.list.getContext(), tag.getId() + ":" + tag.getType() + ",",
				String.valueOf(AppSettings.settingsModel.getUserId()));
	}
}

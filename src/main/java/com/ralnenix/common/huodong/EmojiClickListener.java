/*
 * Turns a picked emoji into a reply: hides the panel, sends JSON with the emoji's id and type as
 * content type 5, and moves that emoji to the front of the current user's recent list.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmojiClickListener implements EmojiPanelListener {

	private final ReplyListFragment fragment;

	EmojiClickListener(ReplyListFragment reportFragment) {
		this.fragment = reportFragment;
	}

	@Override
	public final void onStoreClick() {
		this.fragment.hide();
	}

	@Override
	public final void onItemSelect(View view) {
		this.fragment.hide();
		ResourceInfo emojiItem = (ResourceInfo) view.getTag();
		JsonWrapper params = new JsonWrapper((byte) 0);
		params.putObject("emojiid", emojiItem.getId());
		params.putObject("index", emojiItem.getType());
		this.fragment.activity.sendReply(params.toJsonString(), 5);

		// The recent-list entry is "id:type,"; for example, id 12 and type 3 give "12:3,". It is
		// stored under the user id as a string.
		AppSettings.moveRecentlyUsedToFront(this.fragment.getContext(),
				emojiItem.getId() + ":" + emojiItem.getType() + ",",
				String.valueOf(AppSettings.settingsModel.getUserId()));
	}

}

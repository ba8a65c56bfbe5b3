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

		String usedEmoji = AppSettings.getRecentlyUsed(this.fragment.getContext(),
				String.valueOf(AppSettings.settingsModel.getUserId()));
		if (("," + usedEmoji).contains("," + emojiItem.getId() + ":" + emojiItem.getType() + ",")) {
			usedEmoji = ("," + usedEmoji).replace("," + emojiItem.getId()
					+ ":" + emojiItem.getType() + ",", ",").substring(1);
			AppSettings.saveRecentlyUsed(this.fragment.getContext(), usedEmoji,
					String.valueOf(AppSettings.settingsModel.getUserId()));
		}
		usedEmoji = AppSettings.getRecentlyUsed(this.fragment.getContext(),
				String.valueOf(AppSettings.settingsModel.getUserId()));
		usedEmoji = emojiItem.getId() + ":" + emojiItem.getType() + "," + usedEmoji;
		AppSettings.saveRecentlyUsed(this.fragment.getContext(), usedEmoji,
				String.valueOf(AppSettings.settingsModel.getUserId()));
	}

}

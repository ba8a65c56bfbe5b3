/*
 * Pull-down list that holds a room's chat messages for LiveChatFragment. It creates a
 * ChatMessageItemView for each row and forwards row taps to the fragment's listener. Once the list
 * holds more than 50 items, addItem drops the oldest entry before each append.
 */
package com.ralnenix.common.live;

import android.content.Context;

import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.kroom.model.PlaylistEntry;

import java.util.ArrayList;

/**
 * 用于展示聊天记录的列表信息
 */
public final class ChatMessageList extends PullListPanel implements ItemClickListener2, ListSelectionListener {
	/** 对应的fragment */
	final LiveChatFragment owner;

	public ChatMessageList(LiveChatFragment fragment, Context context) {
		super(context, 0, null);
		this.owner = fragment;
		this.getListView().setTranscriptMode(1);
		this.setOnItemClickListener(this);
	}

	@Override
	protected ItemAdapter createDefaultHolder() {
		ChatMessageItemView item = new ChatMessageItemView(this.owner.getActivity(), AppUtils.getScreenWidth(this.owner.getActivity()));
		// The listener is copied when the row is created, so rows built before the fragment's
		// setListener call keep null.
		item.setListener(owner.listener);
		return item;
	}

	@Override
	public void onItemClick2(PullListContainer list, ArrayList alist, int position,
			ItemAdapter view) {
		// Positions at or past the end of alist are ignored.
		if(position < alist.size()) {
			final PlaylistEntry item = (PlaylistEntry) alist.get(position);
			if(owner.listener != null) {
				owner.listener.onMessageSelected(item);
			}
		}
	}

	@Override
	public void addItem(Object data) {
		if (null != data) {
			// 超过50条时删除最早的一条
			if (items.size() > 50) {
				items.remove(0);
			}
			items.add(data);
		}

		notifyDataChanged();
	}

	@Override
	public ArrayList getSongs(boolean checkedOnly, JsonWrapper[] list) {
		return null;
	}

}

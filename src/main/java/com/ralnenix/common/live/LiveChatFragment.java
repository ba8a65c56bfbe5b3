/*
 * Fragment that hosts the chat list of a live room. Messages that arrive before setupViews has
 * created the list are kept in pendingMessages and appended once the list exists. Later messages
 * go straight to the list.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kroom.model.PlaylistEntry;

import java.util.ArrayList;

/**
 * 直播间下的聊天频道
 * 
 */
public final class LiveChatFragment extends BaseFragment {
	/** 消息列表 */
	ChatMessageList chatList;
	protected ArrayList pendingMessages = new ArrayList();
	/**
	 * ChatMessageList reads this both when it creates rows and on each tap, so it should be set
	 * before the list builds its rows.
	 */
	ChatItemListener listener;

	public void setListener(ChatItemListener listener) {
		this.listener = listener;
	}

	/**
	 * 向列表中增新的聊天记录
	 */
	public void addMessage(PlaylistEntry room) {
		if (null != chatList) {
			this.chatList.addItem(room);
		} else {
			this.pendingMessages.add(room);
		}
	}

	@Override
	protected void setupViews() {
		this.chatList = new ChatMessageList(this, this.getActivity());
		// 设置列表的位置与大小
		this.chatList.setLayout(0, 0, -1, -1);

		// 将列表对象添加到容器中
		this.contentView.addChild((ListBindable) this.chatList);

		if (this.pendingMessages.size() > 0) {
			this.chatList.appendItems(this.pendingMessages);
		}
	}
}

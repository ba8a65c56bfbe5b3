package com.ralnenix.common.liveroom2;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemFactory;

final class ChatItemFactory implements ItemFactory {
    final YYChatFragment fragment;

    ChatItemFactory(YYChatFragment yyChatFragment) {
        this.fragment = yyChatFragment;
    }

    @Override
    public final ItemAdapter createItem() {
        return new ChatMessageItem(this.fragment, this.fragment.getActivity());
    }
}

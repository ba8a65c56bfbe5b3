/*
 * Supplies the chat list with rows: each call builds a new ChatMessageItem bound to the owning
 * chat fragment and to that fragment's activity.
 */
package com.ralnenix.common.liveroom2;

import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ViewHolderFactory;

final class ChatItemFactory implements ViewHolderFactory {
    final YYChatFragment fragment;

    ChatItemFactory(YYChatFragment yyChatFragment) {
        this.fragment = yyChatFragment;
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new ChatMessageItem(this.fragment, this.fragment.getActivity());
    }
}

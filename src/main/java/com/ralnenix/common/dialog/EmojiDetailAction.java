/*
 * Dialog action from EmojiPanel.selectItem for a group it cannot show: opens the store detail
 * screen for that group's id, using the panel's activity.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.common.me.store.StoreEmojiDetailActivity;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class EmojiDetailAction implements ConfirmAction {
    final EmojiPanel panel;
    final PropItem item;

    EmojiDetailAction(EmojiPanel panel, PropItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public final void onAction() {
        StoreEmojiDetailActivity.start(this.panel.activity, this.item.getId());
    }
}

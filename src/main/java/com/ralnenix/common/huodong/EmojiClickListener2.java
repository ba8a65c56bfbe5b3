/*
 * Handles the emoji panel. A store click just hides the panel. Picking an emoji hides the panel
 * and sends a contentType 5 comment whose content is JSON holding the emoji id and index. It then
 * records the emoji in the current user's recently used list.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmojiClickListener2 implements EmojiPanelListener {
    final CommentListFragment fragment;
    
    EmojiClickListener2(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onStoreClick() {
        fragment.hide();
    }
    
    @Override
    public final void onItemSelect(View v) {
        fragment.hide();
        // The tapped view's tag must be a ResourceInfo; any other tag type throws
        // ClassCastException.
        ResourceInfo data = (ResourceInfo) v.getTag();
        JsonWrapper json = new JsonWrapper((byte) 0);
        json.putObject("emojiid", data.getId());
        json.putObject("index", data.getType());
        // Type 5 is the kind CommentItemView renders through loadGif.
        fragment.activity.sendComment(json.toJsonString(), 5);
        // Move the sent emoji to the front of the user's recently used list.
        AppSettings.moveRecentlyUsedToFront(fragment.getContext(), data.getId() + ":" + data.getType() + ",",
                String.valueOf(AppSettings.settingsModel.getUserId()));
    }
}

/*
 * Handles the emoji panel. Opening the store only hides the panel, while choosing an emoji hides
 * it, sends the emoji as a comment and moves it to the front of the user's recently used list.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmojiClickListener implements EmojiPanelListener {
    CommentPanel owner;

    EmojiClickListener(CommentPanel panel) {
        owner = panel;
    }

    @Override
    public void onStoreClick() {
        owner.hide();
    }

    @Override
    public void onItemSelect(View contentView) {
        owner.hide();
        ResourceInfo item = (ResourceInfo) contentView.getTag();
        // The emoji is sent as a JSON string of its id and type, with contentType 5 instead of the
        // 0 used for text.
        JsonWrapper content = new JsonWrapper((byte) 0);
        content.putObject("emojiid", item.getId());
        content.putInt("index", item.getType());
        NetworkListLoader loader = new NetworkListLoader(owner.getContext());
        loader.setUrlAndKey("/tlcysns/comment/addComment.action", "comment");
        loader.setListener(new SendCommentCallback(owner, content.toJsonString(), 5));
        loader.start();

        // 把刚用过的表情移到最近使用列表的最前面
        AppSettings.moveRecentlyUsedToFront(owner.getContext(), item.getId() + ":" + item.getType() + ",", String.valueOf(AppSettings.settingsModel.getUserId()));
    }
}

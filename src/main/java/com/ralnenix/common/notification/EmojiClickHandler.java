/*
 * Closes the emoji panel when the store entry or an emoji is clicked. For a picked emoji it packs
 * the emoji id and the emoji's type into a JSON payload and sends it through the owning panel's
 * activity. It then records the emoji in the current user's recently used list.
 */
package com.ralnenix.common.notification;

import android.view.View;

import com.ralnenix.common.dialog.EmojiPanelListener;
import com.ralnenix.karaoke.model.ResourceInfo;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 表情选择回调 implementation
 * 选中表情后：关闭面板 → 构建 JSON {emojiid, index} → 发送表情消息（type=5）
 * 同时把该表情移到最近使用表情列表的最前面
 */
final class EmojiClickHandler implements EmojiPanelListener {

    /** 所属的消息详情面板 */
    final MsgDetailPanel owner;

    /**
     * 构造器
     * @param panel 所属消息详情面板
     */
    EmojiClickHandler(MsgDetailPanel panel) {
        owner = panel;
    }

    /** 关闭面板 */
    @Override
    public final void onStoreClick() {
        owner.hide();
    }

    /**
     * 表情选中回调
     * @param view 被点击的表情项视图，tag 绑定了 ResourceInfo（包含 emoji id）
     */
    @Override
    public final void onItemSelect(View view) {
        // The panel is hidden first, so it closes before the tag is read and the message is sent.
        owner.hide();
        ResourceInfo emoji = (ResourceInfo) view.getTag();
        JsonWrapper payload = new JsonWrapper((byte) 0);
        payload.putInt("emojiid", emoji.getId());
        payload.putInt("index", emoji.getType());
        owner.activity.sendMessage(payload.toJsonString(), 5); // 0x05
        String recentKey = String.valueOf(AppSettings.settingsModel.getUserId());
        // The recent-list token is the id and type joined by a colon, with a trailing comma as
        // separator; for example, id 12 with type 3 gives "12:3,". The list is keyed per user by
        // the user id string.
        String emojiToken = emoji.getId() + ":" + emoji.getType() + ",";
        // 已在列表中则先移除，再插到最前面
        AppSettings.moveRecentlyUsedToFront(owner.getContext(), emojiToken, recentKey);
    }
}

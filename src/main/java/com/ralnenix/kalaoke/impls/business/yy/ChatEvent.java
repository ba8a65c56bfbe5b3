package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYChatModel;
import com.ralnenix.kalaoke.interfaces.business.yy.IYYChatEvent;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;

import org.json.JSONObject;

/**
 * The 类是实现聊天事件类.
 */
public final class ChatEvent extends BaseEvent
  implements IYYChatEvent {
    /**
     * 聊天模型.
     */
    IYYChatModel chatModel;

    /**
     * 解析服务器返回的json。
     *
     */
    @Override
    public final void parse(JSONObject json) {
        // The base fields are parsed first; the same JSON then fills a new chat model.
        super.parse(json);
        // A fresh model on every parse, so getChatModel returns null until parse has run.
        this.chatModel = new YYChatModel();
        this.chatModel.parse(json);
    }

    @Override
    public final IYYChatModel getChatModel() {
        return this.chatModel;
    }
}

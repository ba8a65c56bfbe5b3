/*
 * Wraps a chat broadcast: parseJson lets the base response read its shared fields first, then
 * builds a fresh YYChatModel from the same JSON object, which getChatModel hands out.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.impls.model.yy.YYChatModel;
import com.ralnenix.kalaoke.interfaces.business.IChatResponse;
import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;

import org.json.JSONObject;

/**
 * The 类是实现聊天事件类.
 */
public final class ChatEvent extends YYResponse
  implements IChatResponse {
    /**
     * 聊天模型.
     */
    IYYChatModel chatModel;

    /**
     * 解析服务器返回的json。
     *
     */
    @Override
    public final void parseJson(JSONObject json) {
        super.parseJson(json);
        this.chatModel = new YYChatModel();
        this.chatModel.parseJson(json);
    }

    /**
     * Returns null until parseJson has run, and each later parse replaces the model.
     */
    @Override
    public final IYYChatModel getChatModel() {
        return this.chatModel;
    }
}

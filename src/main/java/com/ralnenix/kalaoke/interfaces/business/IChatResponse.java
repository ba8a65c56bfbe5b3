/*
 * Parsed response carrying a single chat model instead of a list.
 */
package com.ralnenix.kalaoke.interfaces.business;

import com.ralnenix.kalaoke.interfaces.model.yy.IYYChatModel;

public interface IChatResponse extends IBaseResponse {
    IYYChatModel getChatModel();
}

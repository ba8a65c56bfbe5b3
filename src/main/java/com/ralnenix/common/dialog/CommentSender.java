/*
 * Receives comment text from CommentInputBar, sent by button or keyboard.
 */
package com.ralnenix.common.dialog;

public interface CommentSender {
    void onSend(String text);
}

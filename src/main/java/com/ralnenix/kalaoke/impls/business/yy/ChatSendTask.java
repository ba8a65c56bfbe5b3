package com.ralnenix.kalaoke.impls.business.yy;

/**
 * Sends a chat line: the message is appended to the prepared parameters, which end with the empty
 * chat_msg, and posted to the path.
 */
final class ChatSendTask implements Runnable {
    final SocketClient connection;
    final String message;
    final String data;
    final String path;

    ChatSendTask(SocketClient connection, String message, String data, String path) {
        this.connection = connection;
        this.message = message;
        this.data = data;
        this.path = path;
    }

    @Override
    public final void run() {
        connection.sendMessage(path, data + message);
    }
}

package com.ralnenix.kalaoke.impls.business.yy;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes one queued request to the gateway channel, on a thread of its own.
 */
final class WriteStringTask implements Runnable {
    final SocketClient client;
    final String request;

    WriteStringTask(SocketClient client, String request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            ByteBuffer buffer = client.utf8.encode(request);
            synchronized (client) {
                while (buffer.hasRemaining()) {
                    client.channel.write(buffer);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Runs as a task that closes the client's socket channel and then its selector, skipping whichever
 * is null, and then marks the client disconnected even when closing threw, because an IOException
 * is only logged.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.io.IOException;

import com.ralnenix.kalaoke.util.Logger;

final class ConnectionCloser
  implements Runnable
{
  final SocketClient client;

  ConnectionCloser(SocketClient client)
  {
    this.client = client;
  }

  public final void run() {
    try {
      SocketClient current = this.client;
      if (this.client.channel != null) this.client.channel.close();
      if (this.client.selector != null) this.client.selector.close();
    } catch (IOException e) {
      Logger.log("close error");
      e.printStackTrace();
    }
    this.client.connected = false;
  }
}

/*
 * Builds an HTTP/1.0 form-encoded POST for the given path and body, connecting the client first if
 * needed. It then appends the full request text to client.items, where ResponseReader takes it off
 * when the channel is writable.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.util.NetUtils;

final class PostRequest
  implements Runnable
{
  final SocketClient client;
  final String path;
  final String body;

  PostRequest(SocketClient client, String path,  String body)
  {
    this.client = client;
    this.path = path;
    this.body = body;
  }

  public final void run() {
    try {
      if (!this.client.connected)
        this.client.connect();
      String header = "POST " + this.path + " HTTP/1.0\r\n" + 
        "HOST: " + NetUtils.getServerAddress() + ":" + NetUtils.serverPort + "\r\n" + 
        "User-Agent: linux_http_client Http 1.0" + "\r\n" + 
        "Cache-Control: no-cache" + "\r\n" +
        "Content-Type: application/x-www-form-urlencoded" + "\r\n" + 
        "Accept: */*" + "\r\n";
      // Content-Length counts the body's bytes in the platform default charset, not its
      // characters, so multi-byte characters raise it.
      String lengthHeader = "Content-Length: " + this.body.getBytes().length + "\r\n" + 
        "Connection:keep-alive" + "\r\n\r\n";
      String request = header + lengthHeader + this.body;
      this.client.items.add(request);
    } catch (Exception  e) {
      e.printStackTrace();
    }
  }
}

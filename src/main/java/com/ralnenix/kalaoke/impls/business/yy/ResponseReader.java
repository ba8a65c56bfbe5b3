/*
 * Runs the client's selector loop, writing queued requests and reading responses on one channel.
 * On a writable key it removes the first entry of client.items and writes it on a new
 * WriteStringTask thread. On a readable key it decodes UTF-8 until the body announced by
 * Content-Length has arrived, splits the text into responses and passes each one's response field
 * and JSON object to client.listener. Leaving the loop, or any error while handling a key, ends in
 * client.listen().
 */
package com.ralnenix.kalaoke.impls.business.yy;

import java.io.IOException;
import java.nio.CharBuffer;
import java.nio.channels.SelectionKey;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import com.ralnenix.kalaoke.util.Logger;

import org.json.JSONObject;

final class ResponseReader
  implements Runnable
{
  final SocketClient client;
  /**
   * Holds text left over from the last read whose JSON did not parse, and it is placed in front of
   * the next read; the empty string means there is nothing to carry.
   */
  private String pending = "";

  ResponseReader(SocketClient client)
  {
    this.client = client;
  }

  public final void run()
  {
    try
    {
      // The loop ends when select() returns 0 or connected turns false, which ConnectionCloser
      // sets.
      for (this.client.connected = true; (this.client.selector.select() > 0) && 
        (this.client.connected); ) {
        Iterator keyIterator = this.client.selector.selectedKeys().iterator();
        while (keyIterator.hasNext())
        {
          SelectionKey key = (SelectionKey)keyIterator.next();
          // The selector never clears its selected set itself, so each key is removed before it is
          // handled.
          this.client.selector.selectedKeys().remove(key);
          try
          {
            if (key.isWritable()) {
              if (this.client.items.isEmpty())
                try {
                  // A connected socket is nearly always writable, so an empty queue sleeps 200 ms
                  // instead of spinning.
                  Thread.sleep(200L);
                }
                catch (InterruptedException interrupted) {
                  interrupted.printStackTrace();
                }
              else {
                // Only one request leaves per writable event, in queue order, and each is written
                // on its own thread.
                synchronized (this.client.items) {
                  String request = (String)this.client.items.get(0);
                  this.client.items.remove(0);
                  new Thread(new WriteStringTask(this.client, request)).start();
                }
              }
            }
            if (key.isReadable())
            {
              SocketChannel socketChannel = (SocketChannel)key.channel();
              String response = this.pending;
              // Undecoded bytes of a split character stay in the buffer while a piece is pending.
              if (this.pending.length() == 0)
                this.client.readBuffer.clear();
              this.pending = "";
              CharsetDecoder decoder = this.client.utf8.newDecoder().onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
              CharBuffer chars = CharBuffer.allocate(this.client.readBuffer.capacity());
              boolean lengthKnown = false;
              int headerLength = 0;
              int contentLength = 0;
              int readCount;
              // Read until the body announced by Content-Length has fully arrived.
              while ((readCount = socketChannel.read(this.client.readBuffer)) >= 0)
              {
                this.client.readBuffer.flip();
                chars.clear();
                // With endOfInput false, a split multi-byte character stays in the buffer, and
                // compact() keeps it in front of the next read's bytes.
                decoder.decode(this.client.readBuffer, chars, false);
                chars.flip();
                response = response + chars;
                this.client.readBuffer.compact();
                if (!lengthKnown) {
                  int lengthIndex = response.indexOf("Content-Length:");
                  // The length is parsed only once both the Content-Length header and the blank
                  // line after it have arrived.
                  if (lengthIndex > 0 && response.indexOf("\r\n\r\n") > lengthIndex) {
                    String lengthLine = response.substring(lengthIndex);
                    // For a line of Content-Length: 42 followed by CRLF, this yields " 42", which
                    // is trimmed and parsed to 42.
                    String lengthValue = lengthLine.substring(lengthLine.indexOf(':') + 1, lengthLine.indexOf("\r\n"));
                    lengthValue.replace("\r\n", "");
                    contentLength = Integer.parseInt(lengthValue.trim());
                    // This is the header size in UTF-8 bytes plus 4 for the blank line, so bytes
                    // compare with bytes: a 120-byte header and a 42-byte body end the loop at 166
                    // bytes.
                    headerLength = response.substring(0, response.indexOf("\r\n\r\n")).getBytes(this.client.utf8).length + 4;
                    lengthKnown = true;
                  }
                }
                if ((response.getBytes(this.client.utf8).length >= contentLength + headerLength) && lengthKnown) {
                  break;
                }
                // A count of 0 means no data yet on this non-blocking channel, so it waits 100 ms;
                // -1 means the peer closed, which exits the loop.
                if (readCount == 0) {
                  Thread.sleep(100L);
                }
              }

              // Each empty read raises client.count and sleeps count × 10 ms, so the tenth sleeps
              // 100 ms. The 50th empty read hands off to listen() and ends this reader.
              if (response.length() == 0) {
                this.client.count += 1;
                Thread.sleep(this.client.count * 10);
                if (this.client.count == 50) {
                  this.client.listen();
                  return;
                }

              }

              if (response.length() != 0) {
                // One read can hold several responses. parts[0] is whatever came before the first
                // "HTTP", and each later piece is parsed from its first '{'. A bad piece is logged
                // and the rest are still delivered. An unfinished last piece is kept for the next read,
                // unless the peer has closed the channel.
                String[] parts = response.split("HTTP");
                for (int n = 1; n < parts.length; n++) {
                  try {
                    int jsonStart = parts[n].indexOf('{');
                    String jsonText = parts[n].substring(jsonStart);
                    JSONObject json = new JSONObject(jsonText);
                    String responseType = json.getString("response");
                    Logger.log(jsonText);
                    if (this.client.listener != null)
                      this.client.listener.onResponse(responseType, json);
                  }
                  catch (Exception parseError) {
                    Logger.log("Index error" + parts[n]);
                    if (n == parts.length - 1 && readCount >= 0)
                      this.pending = "HTTP" + parts[n];
                  }
                }
              }
            }
            // The value 5 is OP_READ | OP_WRITE, so the key waits for both events again.
            key.interestOps(5);
          }
          catch (Exception error) {
            key.cancel();
            Logger.log("cancel");
            this.client.listen();
            return;
          }
        }
      }
    } catch (IOException ioError) {
      Logger.log("Read");
      ioError.printStackTrace();
    }
    Logger.log("Connect end");
    // Reached when select() returns 0, when connected is false, or when an IOException ends the
    // loop.
    this.client.listen();
  }
}

/*
 * Keeps a TCP connection to the server whose host and port come from NetUtils, and runs helper
 * runnables on their own threads. connect opens the channel and starts a ResponseReader, each
 * sendMessage starts a PostRequest, and listen starts a ConnectionCloser. Each helper is built
 * with this client, so the package-private fields (selector, channel, buffer, item list and
 * listener) are reachable from those threads.
 */
package com.ralnenix.kalaoke.impls.business.yy;

import com.ralnenix.kalaoke.util.NetUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 长连接客户端
 * 
 */
public final class SocketClient {

	InetSocketAddress address;

	public boolean connected = false;

	/**
	 * 20480 bytes (10240 × 2), allocated once for the life of the client.
	 */
	ByteBuffer readBuffer = ByteBuffer.allocate(10240 * 2);

	int count = 0;

	Selector selector = null;

	final Charset utf8 = Charset.forName("UTF-8");

	final Charset utf16le = Charset.forName("UTF-16LE");

	SocketChannel channel = null;

	private final String headers = "User-Agent: linux_http_client Http 1.0\r\n"
			+ "Cache-Control: no-cache\r\n"
			+ "Content-Type: application/x-www-form-urlencoded\r\n"
			+ "Accept: */*\r\n";

	final List items = new ArrayList();

	JsonResultListener listener;

	public final void setListener(JsonResultListener listener) {
		this.listener = listener;
	}

	public final void send(String url, String message) {
		sendMessage(url, message);
	}

	public final void sendMessage(String url, String message) {
		// Each call starts a new thread, so several messages can be in flight at once with no
		// ordering between them; send only forwards here.
		new Thread(new PostRequest(this, url, message)).start();
	}

	public final boolean connect() {
		try {
			selector = Selector.open();
			// The host is resolved in the InetSocketAddress constructor. An unknown host gives an
			// unresolved address rather than an exception, which the check below catches.
			address = new InetSocketAddress(
					NetUtils.getServerAddress(),
					NetUtils.serverPort);
			if (!address.isUnresolved()) {
				// Opening with an address connects in blocking mode first. Only then is the
				// channel made non-blocking and registered, because a selector accepts only
				// non-blocking channels.
				channel = SocketChannel.open(address);
				channel.configureBlocking(false);
				channel.register(
						selector,
						SelectionKey.OP_READ
								| SelectionKey.OP_WRITE);
				// The reader thread starts after registration, so the channel is already
				// registered with the selector when it runs.
				new Thread(new ResponseReader(this)).start();
				return true;
			} else {
				selector.close();
				connected = false;
				return false;
			}
		} catch (Exception e) {
			// Any failure, such as a refused connection, closes the selector if it was opened and
			// ends with false.
			if ((selector != null) && selector.isOpen()) {
				try {
					selector.close();
				} catch (IOException ioException) {
					ioException.printStackTrace();
				}
			}
			connected = false;
			e.printStackTrace();
		}
		return false;
	}

	public final void listen() {
		// Starts a ConnectionCloser with this client on its own thread, so the caller is not
		// blocked.
		new Thread(new ConnectionCloser(this)).start();
	}
}

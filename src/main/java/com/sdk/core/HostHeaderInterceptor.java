package com.sdk.core;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * 请求按 IP 地址发出时补上原来的主机名（Host 头）
 */
final class HostHeaderInterceptor implements HttpRequestInterceptor {
	final PinnedHttpClient client;
	private final String hostname;

	HostHeaderInterceptor(PinnedHttpClient client, String hostname) {
		this.client = client;
		this.hostname = hostname;
	}

	@Override
	public final void process(HttpRequest request, HttpContext context) {
		request.setHeader("Host", hostname);
	}
}

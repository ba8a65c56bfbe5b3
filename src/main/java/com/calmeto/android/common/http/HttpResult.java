/*
 * Holds one HTTP outcome, a status and an optional body. A String-only result keeps status -1, an
 * int-only result has a null body, and success has status 0.
 */
package com.calmeto.android.common.http;

public final class HttpResult {
	private int statusCode = -1;// 响应状态
	private String body = null;// 响应的正文

	 public static final int TIMEOUT = 1; // 超时
	 public static final int OTHER_RETURN = 2; //非200和超时时，均表示失败，将错误直接返回错误信息
	 
	public HttpResult() {
	}

	public HttpResult(final String body) {
		this.body = body;
	}

	public HttpResult(final int status) {
		this.statusCode = status;
	}

	// 请求成功时使用，状态置为0
	public HttpResult(final String body, final byte success) {
		this.statusCode = 0;
		this.body = body;
	}

	public final String getBody() {
		return body;
	}

}

/*
 * Volley image listener that ignores every image response and error, holding only the receiver
 * passed to its constructor.
 */
package com.ralnenix.common.activity;

/**
 * 空实现的请求回调
 */
final class EmptyResponseListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
	@Override
	public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
	}

	/**
	 * Failed loads are dropped without logging or retry.
	 */
	@Override
	public final void onErrorResponse(com.android.volley.VolleyError error) {
	}

    final WelcomeMessageReceiver receiver;

	EmptyResponseListener(WelcomeMessageReceiver receiver) {
		this.receiver = receiver;
	}
}

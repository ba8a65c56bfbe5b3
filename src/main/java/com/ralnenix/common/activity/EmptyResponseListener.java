package com.ralnenix.common.activity;

/**
 * 空实现的请求回调
 */
final class EmptyResponseListener implements com.android.volley.toolbox.t {
	@Override
	public final void a(com.android.volley.toolbox.s response) {
	}

	@Override
	public final void a(com.android.volley.z error) {
	}

    final WelcomeReceiver receiver;

	EmptyResponseListener(WelcomeReceiver receiver) {
		this.receiver = receiver;
	}
}

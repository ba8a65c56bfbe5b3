package com.ralnenix.common.activity;

/**
 * Both callbacks ignore their argument, so the request it is passed to runs with no result
 * handling.
 */
final class NoopVolleyListener implements com.android.volley.toolbox.t {
    final WelcomeMessageReceiver outer;

    NoopVolleyListener(WelcomeMessageReceiver receiver) {
        this.outer = receiver;
    }

    @Override
    public final void a(com.android.volley.toolbox.s response) {
    }

    @Override
    public final void a(com.android.volley.z error) {
    }
}

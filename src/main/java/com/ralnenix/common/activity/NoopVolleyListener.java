/*
 * Image listener whose success and error callbacks both do nothing, for image requests whose
 * result needs no handling here.
 */
package com.ralnenix.common.activity;

final class NoopVolleyListener implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final WelcomeMessageReceiver outer;

    NoopVolleyListener(WelcomeMessageReceiver receiver) {
        this.outer = receiver;
    }

    @Override
    public final void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError error) {
    }
}

/*
 * An image listener that holds the welcome activity. Both of its callbacks take no action, whether
 * an image loads or an error arrives.
 */
package com.ralnenix.common.activity;

final class WelcomeVolleyCallback implements com.android.volley.toolbox.ImageLoader.ImageListener {
    final WelcomActivity activity;

    WelcomeVolleyCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(com.android.volley.toolbox.ImageLoader.ImageContainer response, boolean isImmediate) {
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}

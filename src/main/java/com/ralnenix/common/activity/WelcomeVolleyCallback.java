package com.ralnenix.common.activity;

final class WelcomeVolleyCallback implements com.android.volley.toolbox.t {
    final WelcomActivity activity;

    WelcomeVolleyCallback(WelcomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.toolbox.s response) {
    }

    @Override
    public void a(com.android.volley.z error) {
    }
}

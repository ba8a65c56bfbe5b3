/*
 * Wraps a WebView with JavaScript turned on and with default chrome and view clients, so links
 * open inside the view. loadUrl2 sets fresh clients again before each load.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewWidget extends ListBindable {
    public WebViewWidget(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        WebView v = new WebView(context);
        v.getSettings().setJavaScriptEnabled(true);
        v.setWebChromeClient(new WebChromeClient());
        v.setWebViewClient(new WebViewClient());
        return v;
    }

    /**
     * Any client that other code has set on the view in the meantime is replaced before the page
     * loads.
     */
    public final void loadUrl2(String url) {
        ((WebView) getView()).setWebChromeClient(new WebChromeClient());
        ((WebView) getView()).setWebViewClient(new WebViewClient());
        ((WebView) getView()).loadUrl(url);
    }
}

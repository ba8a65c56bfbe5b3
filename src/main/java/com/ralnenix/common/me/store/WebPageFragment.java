/*
 * Shows one web page, with JavaScript enabled, under a title bar. Callers set title and url on the
 * fragment before it is created.
 */
package com.ralnenix.common.me.store;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.WebViewWidget;

public final class WebPageFragment extends BaseListFragment {
    protected WebViewWidget webView;
    public String title;
    public String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // webView must already be non-null here, so setupViews has to have run before
        // super.onCreate returns.
        webView.loadUrl2(url);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        mainView.setTitle(title);
        webView = new WebViewWidget(getActivity());
        ((WebView) webView.getView()).getSettings().setJavaScriptEnabled(true);
        webView.setMargins(0, titleBarHeight, -1, -1);
        contentView.addChildWidget(webView);
    }
}

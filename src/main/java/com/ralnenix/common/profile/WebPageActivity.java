/*
 * Screen built on a list-fragment base that sets a fixed title and shows a zoomable web view under
 * the title bar. setupViews configures the web view's viewport and zoom settings and adds it to
 * the content view. It then loads a URL built from the current token; when there is no token, it
 * shows a toast instead.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;
import android.webkit.WebView;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.WebViewWidget;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class WebPageActivity extends BaseListFragment {
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.mainView.setTitle("晨曲音乐大礼包");
   }

   @Override
   protected final void setupViews() {
      super.setupViews();
      this.webView = new WebViewWidget(this.getActivity());
      // Starting the view at barHeight keeps the page below the title bar.
      this.webView.setMarginsDp(0, this.barHeight, -1, -1);
      ((WebView) this.webView.getView()).getSettings().setUseWideViewPort(true);
      ((WebView) this.webView.getView()).getSettings().setLoadWithOverviewMode(true);
      ((WebView) this.webView.getView()).getSettings().setBuiltInZoomControls(true);
      ((WebView) this.webView.getView()).getSettings().setSupportZoom(true);
      this.contentView.addChildWidget(this.webView);
      JsonWrapper params = new JsonWrapper();
      String url = null;
      if(AppSettings.getCurrentToken() != null) {
         url = "" + AppSettings.getCurrentToken() + params;
      }

      if(url != null) {
         this.webView.loadUrl2(url);
      } else {
         AppUtils.showToast(this.getActivity(), "");
      }
   }

   WebViewWidget webView;
}

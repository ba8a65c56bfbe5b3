/*
 * Ties WebView page events to ActivityWebFragment: a loading indicator while a page loads, a
 * hidden WebView after a load error, and routing of followed links. shouldOverrideUrlLoading tests
 * links in a fixed order: APK download first, then toview links, then substrings that map to
 * fragment actions. It returns true when the app has handled the link itself.
 */
package com.ralnenix.common.huodong;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnenix.common.download.DownLoadApkService;
import com.ralnenix.common.profile.LoginActivity;

import java.net.URLDecoder;

final class ActivityWebViewClient extends WebViewClient {

	private final ActivityWebFragment fragment;

	ActivityWebViewClient(ActivityWebFragment activityWebFragment) {
		this.fragment = activityWebFragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.dismissLoading();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.showLoading();
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Hides the whole WebView instead of showing the failed page.
		fragment.webView.setVisibility(View.GONE);
	}

	@Override
	public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
	}

	@Override
	public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
		return super.shouldOverrideKeyEvent(view, event);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Stays true in every branch the app handles; only the fallbacks to super change it.
		boolean reload = true;// 为 true 时由应用处理该URL

		// Tested first, so an APK link that also contains "toview" is still downloaded.
		if (url != null && url.toLowerCase().contains(".apk")) {// Download
																// apk package
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), DownLoadApkService.class);
			intent.putExtra("url", url);
			fragment.getActivity().startService(intent);
		} else if (url.contains("toview") && url.contains("type")) {
			fragment.handleToViewUrl(url);
		} else {
			fragment.getActivity().getIntent();
			if (url.contains("jsonval")) {
				// The 8 skips "jsonval", which is seven letters, and one separator; the rest is
				// URL-decoded and played.
				String ss = url.substring(url.lastIndexOf("jsonval") + 8, url.length());
				ss = URLDecoder.decode(ss);
				fragment.playUgc(ss);
			} else if (url.contains("activityMvList")) {
				fragment.joinActivity();
			} else if (url.contains("addActivtyMv")) {

				// A logged-out user has already been sent to login, so the link gets the default
				// handling; otherwise submitWork opens the submit screen.
				if (LoginActivity.startIfLoggedOut(fragment.getActivity())) {
					reload = super.shouldOverrideUrlLoading(view, url);
				} else {
					fragment.submitWork();
				}
			} else if (url.contains("getLimitSong")) {
				fragment.showWorkLimit();
			} else if (url.contains("searchActivityMV")) {
				fragment.showFriendWork();
			} else {
				// The base implementation returns false, so the WebView loads any unmatched link
				// itself.
				reload = super.shouldOverrideUrlLoading(view, url);
			}

		}
		return reload;
	}
}

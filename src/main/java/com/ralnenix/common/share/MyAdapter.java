/*
 * Hides the ShareSDK authorization page's title bar and disables its pop-up animation.
 */
package com.ralnenix.common.share;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

public class MyAdapter extends AuthorizeAdapter {
	@Override
	public void onCreate() {
		super.onCreate();

		getTitleLayout().setVisibility(View.GONE);

		disablePopUpAnimation();
	}
}

package com.ralnenix.common.header;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.titlebar.BackButtonView;
import com.ralnenix.common.titlebar.TitleBarView;

/**
 * The old base activity's top bar: a title bar with a back button whose click goes to the
 * activity's HeaderHelper.
 */
public class HeaderContainer extends TitleBarView implements View.OnClickListener {
	HeaderHelper helper;
	BackButtonView backButton;

	public HeaderContainer(Context context) {
		super(context);
		backButton = new BackButtonView(context);
		backButton.setOnClickListener2(this);
		addChildWidget(backButton);
	}

	public void setHelper(HeaderHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onClick(View v) {
		if (helper != null && v == backButton.getView()) {
			helper.onBack();
		}
	}
}

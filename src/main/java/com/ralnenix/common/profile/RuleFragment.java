/*
 * Shows a usage text page. setupViews adds a WebViewWidget below the title bar, and onCreate sets
 * the title and then loads the rule page into that widget.
 */
package com.ralnenix.common.profile;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.WebViewWidget;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

public final class RuleFragment extends BaseListFragment {
	WebViewWidget contentView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after super.onCreate, so contentView and mainView must already exist by then,
		// presumably built through initContent.
		mainView.setText(AppUtils.getString2(getActivity(), R.string.audio_cn_useIntroduce));
		JsonWrapper params = new JsonWrapper();
		// The URL is the rule.action address with params.toString() appended, and this JsonWrapper
		// has nothing put in it.
		contentView.loadUrl2("http://sns.karaoke.example/tlcysns/user2/rule.action" + params.toString());
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		contentView = new WebViewWidget(getActivity());
		contentView.setLayout(10, titleBarHeight + 10, -1, -1);
		contentView.marginLeft = AppUtils.scaleWidth(getActivity(), 10);
		contentView.marginRight = AppUtils.scaleWidth(getActivity(), 10);
		// super.contentView is the base fragment's container. This class's own contentView field
		// hides it and holds the web view placed inside it.
		super.contentView.addChild(contentView);
	}
}

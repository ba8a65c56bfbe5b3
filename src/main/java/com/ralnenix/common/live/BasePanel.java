package com.ralnenix.common.live;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenix.common.titlebar.EmojiTitleView;
import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.BaseDialog;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Content of a room dialog: a title bar with a centred title over a content layout. Subclasses
 * fill the bar in initTitleBar and the content in initContent; the dialog shows getContentView.
 */
public abstract class BasePanel implements View.OnClickListener {
	protected Activity activity;
	protected BaseDialog dialog;
	protected byte style;
	protected ContainerView rootView;
	protected TitleBarView titleBar;
	protected EmojiTitleView titleView;
	protected RelativeLayout contentLayout;
	protected ListBindable leftButton;
	protected LabelView rightButton;
	/** Set by panels that take text input. */
	protected boolean hasInput;
	/** Set by panels that refresh on a pull. */
	protected boolean pullEnabled = true;

	public BasePanel(Activity activity, BaseDialog dialog, byte style) {
		this.activity = activity;
		this.dialog = dialog;
		this.style = style;
	}

	public void initViews() {
		rootView = new ContainerView(activity);
		rootView.getView().setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		titleBar = new TitleBarView(activity);
		titleBar.setViewId(1000);
		rootView.addChildWidget(titleBar);
		initTitleBar();
		contentLayout = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.BELOW, 1000);
		rootView.addChildView(contentLayout, params);
		initContent();
	}

	protected void initTitleBar() {
		titleView = new EmojiTitleView(activity);
		titleBar.addChildWidget(titleView);
	}

	protected abstract void initContent();

	public View getContentView() {
		return rootView.getView();
	}

	public void onPull(int pullType) {
	}

	protected final int scaleSize(int size) {
		return AppUtils.scaleWidth(activity, size);
	}

	protected final void applyTextSize(TextView view, int size) {
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleSize(size));
	}

	public final void showTip(String text) {
		AppUtils.showToast(activity, text);
	}

	public final void showWarning(String text) {
		AppUtils.showToast(activity, text);
	}
}

/*
 * Full-height sheet that stacks a title bar header over a CommentPanel body, with subclasses
 * building both parts. Back presses on the header go through onCancel to the ActionListener.
 */
package com.ralnenix.common.dialog;

import android.content.Context;
import android.graphics.Color;

import com.ralnenix.common.activity.base.PageVisibilityListener;
import com.ralnenix.common.activity.base.BaseTitleBar;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public abstract class BaseSheet extends ItemLayout implements PageVisibilityListener {
	protected BaseTitleBar header;
	protected CommentPanel body;
	protected ActionListener listener;
	
	/**
	 * buildHeader and buildBody run inside this constructor and must assign header and body, which
	 * are used right after. Subclass field initializers have not yet run at that point.
	 */
	public BaseSheet(Context context, int width) {
		super(context, width, -1);
		
		int headerHeight = AppUtils.getScreenWidth(context) * 145 / 1080;
        buildHeader(context, width, headerHeight);
        header.setMargins(0, 0, width, headerHeight);
        addChildWidget(header);
        header.setTitle(R.drawable.finish_activity);
        header.setTitleBarListener(this);
        
        int contentHeight = -1 - headerHeight;
        buildBody(context, width, contentHeight);
        body.setMargins(0, headerHeight, width, -1);
        body.setBackgroundColor2(Color.RED);
        addChildWidget(body);
	}

	public final void refreshBody() {
		body.refresh();
	}

    protected abstract void buildHeader(Context context, int width, int height);
    protected abstract void buildBody(Context context, int i, int j);

    public final void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Requires setListener to have been called first, since listener is used without a null check.
	 */
	public void onCancel() {
		listener.onAction();
	}

    @Override
	public final void onBack() {
		onCancel();
	}
}

package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.activity.base.TabHostListener;
import com.ralnenix.common.activity.base.TabHostView;
import com.ralnenix.common.activity.base.TabSelectionListener;
import com.ralnenix.common.detail.TabbedDetailView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.JsonWrapper;

/***
 * 动态详情页的底部本体（评论和送花）
 */

public final class UgcDetailView extends TabbedDetailView implements TabSelectionListener {

	/**
	 * Tab 0 shows the comment list; any other index shows the gift panel, built lazily on first
	 * use so its request only runs once that tab is opened.
	 */
	@Override
	public void onTabSelected(int index) {

		if (index == 0) {
			content.setVisible(true);
			if (panel != null)
				panel.setVisible(false);
		} else {
			content.setVisible(false);
			// The panel is created once and reused; later selections only refresh it.
			if (panel == null) {
				int w = width;
				panel = new GiftPanel(this, getContext());
				panel.setBounds(0, pageHost.tabHeight, w, -1);
				// Relies on bindData having run first, since data is null until then.
				panel.recUserId = data.getInt("userid");
				panel.setId(data.getInt("id"));
				addView((ListBindable) panel);
			}
			panel.refresh();
			panel.setVisible(true);
		}
	}

	public UgcDetailView(UgcDetailFragment host, Context context, int type) {
		super(context, type);
		this.host = host;
		setBackgroundColor(-1);
	}

	@Override
	protected void createTabHost(Context context, int width, int type) {
		pageHost = new TabHostView(context, width, type);
		pageHost.setTabHostListener((TabHostListener) this);
	}

	@Override
	protected void createContent(Context context, int width, int type) {
		content = new com.ralnenix.common.play.ugc.CommentListView(this,
				context, width, type);
	}

	GiftPanel panel;
	JsonWrapper data;
	final UgcDetailFragment host;

	/**
	 * The comment source id comes from the nested content for M_ZDY_PLAY_UGC entries and from the
	 * top-level id otherwise.
	 */
	public void bindData(JsonWrapper data) {

		this.data = data;
		if (data.has("toview")) {
			JsonWrapper content = data.getJson("toview");
			// A toview key with no object leaves the content id unchanged.
			if (content != null) {
				if (!content.getString("type").equals("M_ZDY_PLAY_UGC")) {
					this.content.setId(data.getInt("id"));
				} else {
					JsonWrapper uc = content.getJson("content");
					this.content.setId(uc.getInt("id"));
				}
			}
		} else { 
			this.content.setId(data.getInt("id"));
		}
		((com.ralnenix.common.play.ugc.CommentListView) this.content)
				.bindData(this.data);
	}
}

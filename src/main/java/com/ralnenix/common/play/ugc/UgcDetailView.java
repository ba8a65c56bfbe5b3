/*
 * Builds the bottom sheet of a detail page with two tabs: comments, shown by the CommentListView
 * body, and flowers, shown by a GiftPanel. bindData stores the item and chooses the id the
 * comments use. selectTab shows one tab and creates the flower panel on first use. bindData must
 * run before a flower tab is selected, since the panel reads data.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;

import com.ralnenix.common.activity.base.PraiseCommentView;
import com.ralnenix.common.activity.base.TabSelectListener;
import com.ralnenix.common.dialog.BaseSheet;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.utils.JsonWrapper;

/***
 * 动态详情页的底部本体（评论和送花）
 */

public final class UgcDetailView extends BaseSheet implements TabSelectListener {

	@Override
	public void selectTab(int index) {

		// Tab 0 shows the comments. Any other index shows the flowers and reloads them on every
		// switch.
		if (index == 0) {
			body.setVisible(true);
			if (panel != null)
				panel.setVisible(false);
		} else {
			body.setVisible(false);
			if (panel == null) {
				int w = width;
				panel = new GiftPanel(this, getContext());
				// The header's height is passed as the panel's offset, so the panel sits clear of
				// the tab header.
				panel.setMargins(0, header.height, w, -1);
				panel.recUserId = data.getInt("userid");
				panel.setId(data.getInt("id"));
				addChildWidget((ListBindable) panel);
			}
			panel.refresh();
			panel.setVisible(true);
		}
	}

	public UgcDetailView(CommentFragment2 host, Context context, int type) {
		super(context, type);
		this.host = host;
		setBackgroundColor(-1);
	}

	@Override
	protected void buildHeader(Context context, int width, int height) {
		header = new PraiseCommentView(context, width, height);
		((PraiseCommentView) header).setTabSelectListener(this);
	}

	@Override
	protected void buildBody(Context context, int width, int type) {
		body = new com.ralnenix.common.play.ugc.CommentListView(this,
				context, width, type);
	}

	GiftPanel panel;
	JsonWrapper data;
	final CommentFragment2 host;

	public void bindData(JsonWrapper data) {

		this.data = data;
		// For a toview of type M_ZDY_PLAY_UGC, comments belong to the nested content's id. For any
		// other type, or when toview is absent, they belong to the item's own id. If toview is
		// present but getJson returns null, the id is left as it was.
		if (data.has("toview")) {
			JsonWrapper content = data.getJson("toview");
			if (content != null) {
				if (!content.getString("type").equals("M_ZDY_PLAY_UGC")) {
					this.body.setId(data.getInt("id"));
				} else {
					JsonWrapper uc = content.getJson("content");
					this.body.setId(uc.getInt("id"));
				}
			}
		} else { 
			this.body.setId(data.getInt("id"));
		}
		((com.ralnenix.common.play.ugc.CommentListView) this.body)
				.bindData(this.data);
	}
}

/*
 * Opens the reply dialog when a comment row is tapped. Before that, it marks the row's data with
 * fromMyHome 1 if the current user owns the content whose comments are shown, and 0 otherwise.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentClickListener implements View.OnClickListener {
	final com.ralnenix.common.play.ugc.CommentListView list;

	CommentClickListener(com.ralnenix.common.play.ugc.CommentListView list) {
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		JsonWrapper info = (JsonWrapper) view.getTag();
		if (this.list.model.getInt("userid") == AppSettings.settingsModel.getUserId()) {
			info.put("fromMyHome", 1);
		} else {
			info.put("fromMyHome", 0);
		}
		this.list.parent.host.openReplyDialog(info);
	}
}

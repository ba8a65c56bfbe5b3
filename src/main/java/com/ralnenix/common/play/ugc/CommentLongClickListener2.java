/*
 * On a long press of a comment row, offers deletion when the current user owns the shown content
 * or wrote that comment. It asks for confirmation before DeleteConfirmListener sends the request.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentLongClickListener2 implements View.OnLongClickListener {
	final com.ralnenix.common.play.ugc.CommentListView list;

	CommentLongClickListener2(com.ralnenix.common.play.ugc.CommentListView list) {
		this.list = list;
	}

	@Override
	public final boolean onLongClick(View view) {
		JsonWrapper info = (JsonWrapper) view.getTag();
		if (this.list.model.getInt("userid") == AppSettings.settingsModel.getUserId() || info.getInt("userid")==AppSettings.settingsModel.getUserId()) {
			this.list.helper.showConfirmDialog(
					AppUtils.getString2(list.parent.host.getActivity(), R.string.ugc_nqdyscgtplm), new DeleteConfirmListener(this, info), null);
			// Returning true consumes the long press; false lets it pass on when the user may not
			// delete.
			return true;
		}
		return false;
	}
}

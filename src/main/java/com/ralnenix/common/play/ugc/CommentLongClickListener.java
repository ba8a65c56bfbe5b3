/*
 * Offers deletion on a long press of a comment item, whose tag holds that comment. It does so only
 * when the source comment has fromMyHome set to 1 or the comment's userid equals the user id
 * stored in AppSettings. In other cases it returns false, which leaves the long press unhandled.
 */
package com.ralnenix.common.play.ugc;

import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CommentLongClickListener implements View.OnLongClickListener {

    CommentPanel owner;

    CommentLongClickListener(CommentPanel panel) {
        owner = panel;
    }

    @Override
    public boolean onLongClick(View view) {
        JsonWrapper comment = (JsonWrapper) view.getTag();
        // 只有在自己主页或自己的评论时才能删除
        if (owner.sourceComment.getInt("fromMyHome") == 1 || comment.getInt("userid") == AppSettings.settingsModel.getUserId()) {
            owner.confirmDialog.showConfirmDialog(AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.nqdyscgthfm), new DeleteConfirmCallback(this, comment), null);
            return true;
        } else
            return false;
    }
}

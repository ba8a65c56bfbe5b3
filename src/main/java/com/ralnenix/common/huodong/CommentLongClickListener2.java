/*
 * Lets a long press on a comment row offer deletion, but only to the comment's author or the
 * activity's owner. A confirmed delete runs ConfirmDeleteCallback with the tapped comment.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

final class CommentLongClickListener2 implements View.OnLongClickListener {
    final CommentListFragment fragment;
    
    CommentLongClickListener2(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        // The row's view tag must be its comment JsonWrapper; a null tag throws
        // NullPointerException on getInt.
        final JsonWrapper data = (JsonWrapper) v.getTag();
        // Only the comment's author or the activity's owner may delete it.
        if (data.getInt("userid") == AppSettings.settingsModel.getUserId()
                || fragment.activity.ownerId == AppSettings.settingsModel.getUserId()) {
            fragment.confirmDialog.showConfirmDialog(AppUtils.getString2(fragment.getContext(),
                    R.string.qdyscglym), new ConfirmDeleteCallback(this, data), null);
            // Returning true consumes the long press; the false branch leaves it unhandled for
            // other users.
            return true;
        } else {
            return false;
        }
    }
}

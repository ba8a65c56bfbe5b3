/*
 * On a reply tap, calls activity.prepareReply and then opens ActivityReplyActivity for the comment
 * held in the tapped view's tag.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.karaoke.utils.JsonWrapper;

final class ReplyClickListener implements View.OnClickListener {
    final CommentListFragment fragment;
    
    ReplyClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        // prepareReply runs before the reply screen is started.
        fragment.activity.prepareReply();
        JsonWrapper data = (JsonWrapper) v.getTag();
        ActivityReplyActivity.start(fragment.activity,data);
    }
}

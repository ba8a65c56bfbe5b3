/*
 * Passes the input bar's text to activity.sendComment as a contentType 0 comment.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.common.dialog.CommentSender;

final class ToastErrorListener implements CommentSender {
    final CommentListFragment fragment;
    
    ToastErrorListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onSend(String error) {
        // Type 0 falls into CommentItemView's plain-text branch, so the string shows as the
        // comment's text.
        fragment.activity.sendComment(error, 0);
    }
}

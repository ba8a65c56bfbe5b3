/*
 * Runs when the delete confirmation is accepted. It starts a request to the delete endpoint with
 * an empty key, handled by DeleteCommentCallback for the same panel and comment the long press
 * found.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteConfirmCallback implements ConfirmAction {

    CommentLongClickListener listener;
    JsonWrapper comment;

    DeleteConfirmCallback(CommentLongClickListener longClickListener, JsonWrapper comment) {
        this.listener = longClickListener;
        this.comment = comment;
    }

    @Override
    public void onAction() {
        NetworkListLoader loader = new NetworkListLoader(listener.owner.getContext());
        loader.setUrlAndKey("/tlcysns/maiba/deleUserComment.action", "");
        loader.setListener(new DeleteCommentCallback(listener.owner, comment));
        loader.start();
    }
}

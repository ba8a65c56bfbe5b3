/*
 * Runs once the user accepts the delete dialog. It points a NetworkListLoader at
 * deletecomment.action with an empty key and attaches DeleteCommentCallback2, which supplies the
 * comment id and handles the result. Then it executes the loader.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ConfirmDeleteCallback implements ConfirmAction {
    final CommentLongClickListener2 owner;
    final JsonWrapper comment;
    
    ConfirmDeleteCallback(CommentLongClickListener2 owner, JsonWrapper comment) {
        this.owner = owner;
        this.comment = comment;
    }
    
    @Override
    public final void onAction() {
         NetworkListLoader loader = new NetworkListLoader(owner.fragment.getContext());

         loader.setUrlAndKey("/tlcysns/activity/deletecomment.action",
         		"");
         
         loader.setListener(new DeleteCommentCallback2(owner.fragment, comment));
         loader.execute();

    }
}

/*
 * Runs when the delete confirmation is accepted and sends the delete request for the long-pressed
 * comment. CommentDeleteCallback supplies the fields and updates the list afterwards.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DeleteConfirmListener implements ConfirmAction {
	final JsonWrapper comment;
	final CommentLongClickListener2 parent;

	DeleteConfirmListener(CommentLongClickListener2 parent, JsonWrapper comment) {
		this.parent = parent;
		this.comment = comment;
	}

	@Override
	public final void onAction() {
		NetworkListLoader network = new NetworkListLoader(parent.list.getContext());
		network.setUrlAndKey("/tlcysns/maiba/deleUserComment.action", "");
		// The callback is given the list and the comment captured at the long press, not the row's
		// current tag.
		network.setListener(new CommentDeleteCallback(parent.list, comment));
		network.onOpen();
	}
}

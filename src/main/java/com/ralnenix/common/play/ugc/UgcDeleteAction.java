/*
 * Runs the confirmed deletion of one UGC item. When the confirm dialog fires onAction, it posts to
 * the delete endpoint and passes the result to UgcDeleteResultCallback, which reads the owner
 * fragment and item JSON kept here.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class UgcDeleteAction implements
		ConfirmAction {
	final UgcPlayFragment owner;
	final JsonWrapper itemJson;

	UgcDeleteAction(UgcPlayFragment owner, JsonWrapper itemJson) {
		this.owner = owner;
		this.itemJson = itemJson;
	}

	@Override
	public void onAction() {
		NetworkListLoader loader = new NetworkListLoader(
				this.owner.getActivity(),
				"/tlcysns/activity/deleteActivitymv.action");
		loader.setListener(new UgcDeleteResultCallback(this));
		loader.load();
	}
}

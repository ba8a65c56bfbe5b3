/*
 * Loads a score list for TodayScoreActivity. The request carries the activity's userId. A result
 * of 1 stores the "list" array on the activity and then calls refreshScoreList.
 */
package com.ralnenix.common.profile;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class TodayScoreCallback implements ActionListener {
	final TodayScoreActivity activity;

	TodayScoreCallback(TodayScoreActivity act) {
		activity = act;
	}

	@Override
	public final void onResponse(Object response, String message) {
		JsonWrapper json = (JsonWrapper) response;
		// Other results and errors leave scoreList as it was, with no message shown.
		if (json.getInt("result") == 1) {
			activity.scoreList = json.getArray("list");
			// The activity's list must be assigned before refreshScoreList runs, because that call
			// is what redraws it.
			activity.refreshScoreList();
		}
	}

	@Override
	public final void onError2(String message) {
	}

	@Override
	public final void onFinish() {
	}

	@Override
	public final JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("userid", activity.userId);
		return params;
	}

	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}
}

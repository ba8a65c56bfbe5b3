/*
 * Handles one comment-style share request for a ShareToFriendActivity. createParams builds the
 * request body from the video id and text, and the response callbacks dismiss the progress
 * indicator and report the outcome. On a result of 1 it toasts a success string and finishes the
 * activity with an animation; any other result only dismisses progress, leaving the activity open
 * with no message.
 */
package com.ralnenix.common.share;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ShareCommentCallback implements ActionListener {
	
	final ShareToFriendActivity activity;
	final int mvid;
	final String content;
	
	ShareCommentCallback(ShareToFriendActivity activity,int mvid,String content) {
		this.activity = activity;
		this.mvid = mvid;
		this.content = content;
	}
	
	/* (non-Javadoc)
	 * @see com.ralnenix.karaoke.pivot.ActionListener#onResponse(java.lang.Object, java.lang.String)
	 */
	@Override
	public final void onResponse(Object response, String tag) {
		activity.dismissProgress();
		JsonWrapper jsonWrapper = (JsonWrapper)response;
		int result = jsonWrapper.getInt("result");
		
		if(result == 1){
			String a = AppUtils.getString2(activity, R.string.more_zfcg);
			AppUtils.showToast(activity, a);
			ActivityTransition.finishWithAnimation(activity);
		}

	}

	/* (non-Javadoc)
	 * @see com.ralnenix.karaoke.pivot.ActionListener#onError2(java.lang.String)
	 */
	@Override
	public final void onError2(String error) {
		// Errors keep the activity open and show the raw error text as the toast.
		activity.dismissProgress();
		AppUtils.showToast(activity, error);

	}

	/* (non-Javadoc)
	 * @see com.ralnenix.karaoke.pivot.ActionListener#onFinish()
	 */
	@Override
	public final void onFinish() {
		

	}

	/* (non-Javadoc)
	 * @see com.ralnenix.karaoke.pivot.ActionListener#createParams()
	 */
	@Override
	public final JsonWrapper createParams() {
		JsonWrapper jsonWrapper = new JsonWrapper();
		jsonWrapper.putInt("mvid", mvid);
		jsonWrapper.putObject("content", content);
		// From this callback is_comment is always sent as 1, alongside mvid and content.
		jsonWrapper.putInt("is_comment", 1);
		return jsonWrapper;
	}

	/* (non-Javadoc)
	 * @see com.ralnenix.karaoke.pivot.ActionListener#createEmptyParams()
	 */
	@Override
	public final JsonWrapper createEmptyParams() {
		return null;
	}

}

package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.base.VoicePlayer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

/**
 * The comments of one activity (CommentListFragment), opened from the latest comments on the
 * activity's home page. Comments are sent with getcomment.action type 1; voice comments play
 * through one shared player.
 */
public class ActivityCommentActivity extends BaseActivity {

	/** The voice clip playing and the icon that shows it, shared by all rows. */
	static String playingUrl;
	static ListBindable playingIcon;

	public static void start(Activity activity, int activityId, int userId) {
		Intent intent = new Intent(activity, ActivityCommentActivity.class);
		intent.putExtra("activity_id", activityId);
		intent.putExtra("userid", userId);
		ActivityTransition.startWithAnimation(activity, intent);
	}

	int activityId;
	/** The activity's creator, who may delete any comment. */
	int ownerId;
	CommentListFragment commentList;
	LoadingDialogManager loadingDialog;
	final VoicePlayer player = new VoicePlayer();
	AnimationDrawable playAnimation;

	@Override
	protected void initContent() {
		activityId = getIntent().getIntExtra("activity_id", 0);
		ownerId = getIntent().getIntExtra("userid", 0);
		loadingDialog = new LoadingDialogManager(this);
		commentList = new CommentListFragment(this, this);
		contentView.addChildWidget(commentList);
		commentList.refresh();
	}

	/** Sends a comment: text (0), picture (2), voice (3) or emoji (5). */
	final void sendComment(String content, int contentType) {
		NetworkListLoader request = new NetworkListLoader(this, "/tlcysns/activity/getcomment.action", "");
		request.setListener(new CommentSendCallback(this, content, contentType));
		request.onOpen();
	}

	/** A clip playing here stops before the reply thread opens. */
	final void prepareReply() {
		player.stop();
	}

	@Override
	protected void onPause() {
		player.stop();
		super.onPause();
	}
}

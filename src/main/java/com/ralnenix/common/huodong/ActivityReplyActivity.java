package com.ralnenix.common.huodong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

/**
 * The reply thread of one activity comment (ReplyListFragment), opened from a comment row. The
 * comment is loaded by id, its replies listed with getcomment.action type 1; a reply to the comment
 * is sent with type 2, a reply to a reply with type 3. Voice replies play through one shared
 * controller.
 */
public class ActivityReplyActivity extends BaseActivity {

	/** The voice clip playing and the icon that shows it, shared by all rows. */
	static String playingTag;
	static ListBindable playingIcon;

	public static void start(Activity activity, JsonWrapper comment) {
		Intent intent = new Intent(activity, ActivityReplyActivity.class);
		intent.putExtra("comment_id", comment.getInt("id"));
		ActivityTransition.startWithAnimation(activity, intent);
	}

	/** The pending reply user is taken once. */
	static void resetReply(ActivityReplyActivity activity) {
		activity.replyUserId = 0;
	}

	int commentId;
	int replyUserId;
	/** The comment the thread belongs to, and the comment the next reply answers. */
	JsonWrapper hostComment;
	JsonWrapper replyTarget;
	ReplyListFragment replyList;
	LoadingDialogManager loadingDialog;
	boolean loaded;
	AudioPlayerManager audioController;
	AnimationDrawable playingAnimation;

	@Override
	protected void initContent() {
		commentId = getIntent().getIntExtra("comment_id", 0);
		loadingDialog = new LoadingDialogManager(this);
		// The rows register with the controller as they are built, so it comes first.
		audioController = new AudioPlayerManager(this);
		replyList = new ReplyListFragment(this, this);
		contentView.addChildWidget(replyList);
	}

	/** Loads the comment until it has come once. */
	@Override
	protected void onResume() {
		super.onResume();
		if (!loaded) {
			loaded = true;
			NetworkListLoader request = new NetworkListLoader(this, "/tlcysns/activity/getcomment.action", "");
			request.setListener(new ReplyLoadCallback(this));
			request.onOpen();
		}
	}

	/** Sends a reply: text (0), picture (2), voice (3) or emoji (5). */
	final void sendReply(String content, int contentType) {
		NetworkListLoader request = new NetworkListLoader(this, "/tlcysns/activity/getcomment.action", "");
		request.setListener(new ReplySendCallback(this, content, contentType));
		request.onOpen();
	}

	@Override
	protected void onPause() {
		audioController.release();
		super.onPause();
	}
}

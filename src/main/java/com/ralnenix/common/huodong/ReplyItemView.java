/*
 * Shows one reply in an activity's reply list and plays its voice clip on tap. setData hides every
 * content view and then shows the one matching contentType: 5 a GIF, 3 a voice bubble with its
 * length, 2 an image, and any other value plain text. Tapping the bubble stops the current clip
 * and, unless that was this same clip, plays the cached file or asks the shared controller to
 * download it. Playback state lives in static fields of ActivityReplyActivity that all rows share.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.dialog.CommentItemView;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.common.widget.LoadingDialog3;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.Md5Utils;
import com.ralnenix.kalaok.R;

import java.io.File;

public class ReplyItemView extends CommentItemView implements View.OnClickListener {
	/**
	 * Voice bubble; setData stores the clip's file string in its tag, and onClick reads it back.
	 */
	ContainerView contentLayout;
	private LabelView durationText;
	ArrowIcon playIcon;
	final ActivityReplyActivity activity;

	public ReplyItemView(ActivityReplyActivity activity, Context context, int width) {
		super(context, width);
		this.activity = activity;
		// setData still fills the reply count, but the label stays hidden (4 is View.INVISIBLE).
		this.replyText.setVisibility(4);
		// Each new row adds its listener to the controller; all of them act on the shared playing
		// icon, so the last row built decides which icon a downloaded clip animates.
		activity.audioController.addListener(new AudioPlaybackListener(this, activity));
	}

	@Override
	public final void initExtraViews(RowLayout layout, Context context) {
		contentLayout = new ContainerView(context);
		contentLayout.setBackgroundRes(R.drawable.k30_w_sx_qp2);
		contentLayout.setOnClickListener(this);
		contentLayout.setVisible(false);
		contentLayout.setScaledBounds(0, 31, -2, -2);
		layout.addItem(contentLayout);

		durationText = new LabelView(context);
		durationText.setupDefaults();
		durationText.setTextSize(66);
		durationText.setTextColor(getColor(R.color.white));
		durationText.setGravity(17);
		durationText.setScaledBounds(20, 0, -2, -2);
		durationText.setMaxLines(4);

		durationText.marginLeft = AppUtils.scaleWidth(context, 10);
		contentLayout.addView(durationText, 15);

		playIcon = new ArrowIcon(context);
		playIcon.setBackgroundRes(R.drawable.k30_w_sx_ylbw1_3);
		playIcon.setScaledBounds(0, 0, 41, 68);
		contentLayout.addView(playIcon, 15, 1, 4);
	}

	@Override
	public final void setData(Object data) {
		comment = (JsonWrapper) data;

		// A row by the user this screen was opened to reply to becomes the reply target, and its
		// nick name becomes the input hint; this happens on every bind of such a row.
		if (activity.replyUserId > 0 && activity.replyUserId == comment.getInt("userid")) {
			ActivityReplyActivity.resetReply(activity);
			activity.replyTarget = this.comment;
			activity.replyList.setHintName(activity.replyTarget.getString("nick_name"));
		}

		container.setTag2(comment);

		int contentType = comment.getInt("contentType");

		// Rows are reused, so every optional view is hidden first; otherwise a row could keep
		// showing the previous item's image or bubble.
		webContainer.setVisible(false);
		contentLayout.setVisible(false);
		contentText.setVisible(false);
		webImage.setVisible(false);
		imageView.setVisible(false);
		webView.setVisibility(View.GONE);

		if (contentType == 5) // 表情
		{
			webContainer.setVisible(true);
			webImage.setVisible(true);
			webView.setVisibility(View.VISIBLE);
			JsonWrapper content = comment.getObject("content");
			AppUtils.loadGif(webView, content.getString("pngfile"), webWidth, webHeight);
			webImage.getView().setTag(Integer.valueOf(0));
		} else if (contentType == 3) {
			contentLayout.setVisible(true);
			JsonWrapper content = comment.getObject("content");
			// time may be fractional text, and the cast truncates it, so "12.8" shows as 12'.
			int seconds = (int) Double.parseDouble(content.getString("time"));
			durationText.setText(seconds + "'");
			// onClick compares this tag with playingTag to tell whether this clip is the one
			// playing.
			contentLayout.setTag(content.getString("file"));
		} else if (contentType == 2) {
			imageView.setVisible(true);
			JsonWrapper content = comment.getObject("content");
			imageView.setImage(content.getString("smallimage"), R.drawable.k30_yhjztx);
		} else {
			contentText.setText(comment.getString("content"));

			contentText.setVisible(true);
		}

		avatarView.setImage(comment.getString("headimg_url"), R.drawable.k30_yhjztx);
		nickNameText.setText(comment.getString("nick_name"));
		
		String rep_num = null;
		if(comment.hasKey("rep_num")){
			rep_num = comment.getString("rep_num");
		}
		// Without rep_num, the label reads 0 followed by the hf string.
		replyText.setText( (rep_num == null ? 0: comment.getString("rep_num"))+ AppUtils.getString2(getContext(), R.string.hf));
		timeText.setText(comment.getString("time"));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (contentLayout.getView() == v) {
			String audioTag = null;
			try {
				audioTag = (String) contentLayout.getView().getTag();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A second tap on the clip that is playing only stops it.
			if (audioTag != null && audioTag.equals(ActivityReplyActivity.playingTag) && AudioPlayerManager.playing) {
				activity.audioController.release();
			} else {
				// Any other tap first stops whatever is playing before this clip takes over the
				// shared state.
				activity.audioController.release();

				if (TextUtils.isEmpty(audioTag)) {
					AppUtils.showToast(activity, getString(R.string.micleavelword_file_unexist));
					return;
				}

				// Recorded before playback starts, so a later tap on this row counts as a tap on
				// the playing clip.
				ActivityReplyActivity.playingTag = audioTag;
				ActivityReplyActivity.playingIcon = playIcon;

				// A cached clip is named by the upper-case MD5 of its tag plus the tag's file
				// extension, so the same clip is found again without a download.
				String fileName = AppSettings.audioCachePath + Md5Utils.md5Upper(audioTag) + AppUtils.getFileExtension(audioTag);
				File localFile = new File(fileName);
				if (!localFile.exists()) {
					// Not cached: the controller fetches the clip, and this branch sets no icon or
					// animation itself.
					activity.audioController.download(audioTag);
				} else {
					if (ActivityReplyActivity.playingIcon != null) {
						ActivityReplyActivity.playingIcon.getView().setBackgroundResource(R.drawable.u_play_audio_bg);
					}
					activity.playingAnimation = (AnimationDrawable) ActivityReplyActivity.playingIcon.getView().getBackground();
					activity.audioController.play(fileName);
				}
			}
		} else if (imageView.getView() == v) {
			// Tapping the image opens a dialog with the file entry instead of the smallimage shown
			// in the row.
			JsonWrapper content = comment.getObject("content");
			LoadingDialog3 dialog = new LoadingDialog3(getContext(), content.getString("file"));
			dialog.show();
		}
	}
}

/*
 * Builds one row of the activity comment list, adding a tappable voice bubble to the base comment
 * row. setData hides every content view first and then shows one chosen by contentType: GIF
 * sticker (5), voice bubble (3), image (2) or plain text. A bubble tap plays the clip through the
 * activity's shared player. It works with AudioPlaybackListener2 through the static playingUrl and
 * playingIcon and the activity's playAnimation. An image tap opens LoadingDialog3 with the full
 * image file.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.base.VoicePlayer;
import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ListBindable;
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

public final class CommentItemView extends com.ralnenix.common.dialog.CommentItemView implements
        View.OnClickListener {
    ContainerView bubble;
    private ArrowIcon playIcon;
    private LabelView durationView;
    final ActivityCommentActivity activity;
    
    public CommentItemView(ActivityCommentActivity activity,
            Context context, int width) {
        super(context, width);
        this.activity = activity;
        // Every new row replaces the player's listener; this has no effect on behaviour, since the
        // listener only touches the static playingIcon and this activity's playAnimation.
        activity.player.setPlaybackListener(new AudioPlaybackListener2(
                this, activity));
    }
    
    @Override
    public final void initExtraViews(RowLayout root, Context context) {
        bubble = new ContainerView(context);
        bubble.setBackgroundRes(R.drawable.k30_w_sx_qp2);
        bubble.setOnClickListener(this);
        bubble.setVisible(false);
        bubble.setBounds(0, 31, -2, -2);
        // The cast picks the ListBindable overload of addChild.
        root.addChild((ListBindable) bubble);
        
        durationView = new LabelView(context);
        durationView.setSingleLine();
        durationView.setTextSize(50);
        durationView.setTextColor(getResources2().getColor(
                R.color.white));
        durationView.setGravity(Gravity.CENTER);
        // Id 4 is the anchor that the RIGHT_OF rule for playIcon points to below.
        durationView.setViewId(4);
        
        durationView.setBounds(20, 0, -2, -2);

        durationView.marginRight = AppUtils.scaleWidth(context, 10);
        bubble.addChild(durationView, RelativeLayout.CENTER_VERTICAL);
        playIcon = new ArrowIcon(context);
        playIcon.setBackgroundRes(R.drawable.k30_w_sx_ylbw1_3);
        playIcon.setBounds(0, 0, 41, 68);
        // Placed to the right of the duration label (view id 4).
        bubble.addChild(playIcon,
                RelativeLayout.CENTER_VERTICAL, RelativeLayout.RIGHT_OF,
                4);
    }
    
    @Override
    public final void setData(Object obj) {
        comment = (JsonWrapper) obj;
        container.setTag2(comment);
        int contentType = comment.getInt("contentType");
        // Everything is hidden first so a recycled row never shows content left over from its
        // previous comment.
        webContainer.setVisible(false);
        bubble.setVisible(false);
        contentText.setVisible(false);
        webImage.setVisible(false);
        imageView.setVisible(false);
        webView.setVisibility(View.GONE);
        if (contentType == 5) {
            webContainer.setVisible(true);
            webImage.setVisible(true);
            webView.setVisibility(View.VISIBLE);
            JsonWrapper json = comment.getObject("content");
            AppUtils
                    .loadGif(webView,
                            json.getString("pngfile"),
                            webWidth, webHeight);
            // webImage's view tag is set to 0 on each sticker bind.
            webImage.getView().setTag(0);
        } else if (contentType == 3) {
            bubble.setVisible(true);
            JsonWrapper json = comment.getObject("content");
            // The duration is sent as a decimal string and truncated, e.g. "12.7" becomes 12 and
            // shows as 12'; a non-numeric value throws NumberFormatException.
            int duration = (int) Double.parseDouble(json.getString("time"));
            durationView.setText(duration + "'");
            // The bubble's tag holds the clip URL, which onClick reads back.
            bubble.setTag(json.getString("file"));
        } else if (contentType == 2) {
            imageView.setVisible(true);
            JsonWrapper json = comment.getObject("content");
            imageView.loadImage(json.getString("smallimage"),R.drawable.k30_yhjztx);
        } else {
            contentText.setText(comment.getString("content"));
            contentText.setVisible(true);
        }
        avatarView.loadImage(comment.getString("headimg_url"),R.drawable.k30_yhjztx);
        nickNameText.setText(comment.getString("nick_name"));
        // When rep_num is missing the count shows as 0, e.g. "0" plus the suffix; otherwise the
        // stored string is used.
        String reps = null;
        if (comment.hasKey("rep_num")) {
            reps = comment.getString("rep_num");
        }
        replyText.setText((reps == null ? 0 : comment
                .getString("rep_num"))
                + AppUtils.getString2(getContext(), R.string.hf));
        timeText.setText(comment.getString("time"));
    }
    
    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (bubble.getView() == v) {
            String time = null;
            try {
                // A tag that is not a String is caught here and leaves time null, which falls
                // through to the missing-file toast.
                time = (String) bubble.getView().getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Tapping the clip that is already playing only stops it.
            if (time != null
                    && time.equals(ActivityCommentActivity.playingUrl)
                    && VoicePlayer.playing) {
                activity.player.stop();
                return;
            }
            // Any other clip is stopped before a new one starts, so only one clip plays at a time.
            activity.player.stop();
            // An empty or null URL gets a toast instead of playback.
            if (TextUtils.isEmpty(time)) {
                AppUtils.showToast(activity, AppUtils.getString2(getContext(), R.string.micleavelword_file_unexist));
            } else {
                // The statics are set before playback starts so the listener's callbacks act on
                // this row's icon.
                ActivityCommentActivity.playingUrl =time;
                ActivityCommentActivity.playingIcon = playIcon;
                // The cache path is voiceCacheDir plus the MD5 hex of the URL plus the URL's
                // extension, so a given URL always maps to the same file.
                String path = AppSettings.voiceCacheDir
                        + Md5Utils.md5Hex(time)
                        + AppUtils.getFileExtension(time);
                File file = new File(path);
                // A clip that is not cached is streamed from its URL. A cached clip sets up the
                // animated background and playAnimation here and then plays the local file.
                if (!file.exists()) {
                    activity.player.playUrl(time);
                } else {
                    if (ActivityCommentActivity.playingIcon != null) {
                    	ActivityCommentActivity.playingIcon.getView()
                                .setBackgroundResource(R.drawable.u_play_audio_bg);
                    }
                    activity.playAnimation = (AnimationDrawable) 
                    		ActivityCommentActivity.playingIcon.getView()
                            .getBackground();
                    activity.player.playFile(path);
                }
            }
        }else if(imageView.getView()==v){
            JsonWrapper json = comment.getObject("content");
            // The dialog is given the content's full file URL, not the smallimage thumbnail shown
            // in the row.
            LoadingDialog3 dialog=new LoadingDialog3(getContext(), json.getString("file"));
            dialog.show();
            
        }
    }
}

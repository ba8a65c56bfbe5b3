package com.ralnenix.common.notification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.ralnenix.common.activity.base.BaseActivity;
import com.ralnenix.common.dialog.AudioPlayerManager;
import com.ralnenix.common.titlebar.BackButtonView;
import com.ralnenix.common.titlebar.EmojiTitleView;
import com.ralnenix.common.titlebar.TitleBarView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

/**
 * Chat with one user or one group: the conversation's messages from NotificationService above an
 * input bar that sends text (type 0), voice and pictures (their upload's type and payload) and
 * emoji (type 5). Opened with the extras userid, nickname and groupId, which a message
 * notification carries too.
 */
public class MsgDetailActivity extends BaseActivity implements NotificationListener, View.OnClickListener {
    /**
     * The voice clip that plays now; a second tap on it stops it.
     */
    static String currentPlayingPath;
    /**
     * The action that sends one message. The first commit names no such action anywhere (the
     * activity that held it was missing); this name follows the leave-word reply it gets.
     */
    static final String LEAVE_WORD_URL = "/tlcysns/user/leaveWord.action";

    int userId;
    int groupId;
    String nickname;
    LoadingDialogManager loading;
    MsgDetailPanel messagePanel;
    AudioPlayerManager audioPlayer;
    AnimationDrawable playingAnimation;
    private BackButtonView backButton;

    public static void start(Activity activity, int userId, String nickname) {
        start(activity, userId, 0, nickname);
    }

    public static void start(Activity activity, int userId, int groupId, String nickname) {
        Intent intent = new Intent(activity, MsgDetailActivity.class);
        intent.putExtra("userid", userId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("nickname", nickname);
        ActivityTransition.startWithAnimation(activity, intent);
    }

    @Override
    protected void initContent() {
        userId = getIntent().getIntExtra("userid", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        nickname = getIntent().getStringExtra("nickname");
        loading = new LoadingDialogManager(this);
        audioPlayer = new AudioPlayerManager(this);

        TitleBarView titleBar = new TitleBarView(this);
        contentView.addChildWidget((ListBindable) titleBar);
        EmojiTitleView title = new EmojiTitleView(this);
        title.setText2(nickname);
        titleBar.addChildWidget(title);
        backButton = new BackButtonView(this);
        backButton.setOnClickListener2(this);
        titleBar.addChildWidget(backButton);

        messagePanel = new MsgDetailPanel(this, this);
        messagePanel.setMarginsDp(0, 145, -1, -1);
        contentView.addChildWidget(messagePanel);

        NotificationManager manager = NotificationManager.getInstance(this);
        manager.addListener(this);
        // A notification of this conversation is read now.
        if (manager.service != null) {
            manager.service.cancelNotification(userId);
        }
        messagePanel.refresh();
    }

    /**
     * Sends content as a message of the given type to the user or the group; LeaveWordCallback
     * adds the reply to the conversation and the list.
     */
    final void sendMessage(String content, int type) {
        new NetworkListLoader(this, LEAVE_WORD_URL).setCallback(new LeaveWordCallback(this, content, type)).load();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton.getView()) {
            handleBackKey();
        }
    }

    /**
     * The input bar's picture choice (camera, album or a preset cover) answers here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        messagePanel.getDialog().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStateChanged(boolean flag) {
    }

    @Override
    public void onUnreadChanged(int code) {
        // New messages (code 0, also sent on registering) show at once. Code 1 follows a read or
        // a delete: the panel's own refresh marks the conversation read, so refreshing on it
        // again would never end.
        if (code == 0) {
            messagePanel.refresh();
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    protected void onDestroy() {
        NotificationManager.getInstance(this).removeListener(this);
        audioPlayer.release();
        messagePanel.reloadContent();
        super.onDestroy();
    }
}

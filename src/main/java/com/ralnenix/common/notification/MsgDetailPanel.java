package com.ralnenix.common.notification;

import android.content.Context;

import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.dialog.VoiceInputView;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * Chat detail list for one conversation, keyed by activity.userId.
 */
public final class MsgDetailPanel extends CommentPanel {
	final MsgDetailActivity activity;
	public ArrayList messages;

	public MsgDetailPanel(MsgDetailActivity activity, Context context) {
		super(context, -1, -1);
		this.activity = activity;
	}

	@Override
	public final void buildContent(Context context, int width, int height) {
		AudioInputListener l = new AudioInputListener(this);
		TextMessageListener l2 = new TextMessageListener(this);
		topBar = new VoiceInputView(context, width, height, l2);
		// CommentPanel's constructor calls this before the activity field is set; the context is
		// that activity.
		int persionCount = ((MsgDetailActivity) context).groupId;

		((VoiceInputView) topBar).setHint(AppUtils.getString2(context, R.string.sdsmb));

		((VoiceInputView) topBar).setCallback(l);
	}

	public final void addMessage(JsonWrapper msg) {
		listView.addItem(msg);
	}

	@Override
	protected final void buildTop() {
		listView = new PullListPanel(getContext(), this);
		listView.enableTranscriptMode();
	}

	public final void reloadContent() {
		((VoiceInputView) topBar).unregisterReceiver2();
	}

	public final VoiceInputView getDialog() {
		return (VoiceInputView) topBar;
	}

	/**
	 * Reloads the history from the service's "news" string. Nothing happens if the service is not
	 * bound or the conversation doesn't exist.
	 */
	@Override
	public final void refresh() {
		NotificationManager manager = NotificationManager.getInstance(getContext());
		JsonWrapper msg;
		if (manager.service == null) {
			msg = null;
		} else {
			msg = manager.service.getConversation(activity.userId);
		}
		if (msg != null) {
			String str = msg.getString("news");
			JsonWrapper object;
			object = new JsonWrapper(str);
			JsonWrapper[] msgs = object.getArray("array");
			if (messages == null) {
				messages = new ArrayList();
			}
			messages.clear();
			for (int i = 0; i < msgs.length; i++) {
				messages.add(msgs[i]);
			}

			// The list view gets a fresh copy, so clearing messages on the next refresh doesn't
			// change the adapter's list.
			ArrayList list=new ArrayList();
			list.addAll(messages);
			listView.replaceItems(list);
			// The conversation is marked read only after its messages are shown. markRead's
			// precondition holds because the same lookup just found it.
			NotificationManager readManager = NotificationManager.getInstance(getContext());
			if (readManager.service != null) {
				readManager.service.markRead(activity.userId);
			}
		}
	}

	@Override
	public final void buildBottom() {
		content = new EmojiClickHandler(this);
	}

	@Override
	public final ItemAdapter createViewHolder() {
		return new MsgDetailItemView(activity, getContext(), width);
	}
}

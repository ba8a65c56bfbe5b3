/*
 * Reply screen for one comment: a paged list of replies under a header that shows the host
 * comment, plus a voice input bar and an emoji panel. As the list's data source, it asks the
 * comment action for 30 replies at a time by host comment id, and each row gets long-press delete
 * and tap-to-reply listeners. The host comment and the current reply target live on
 * ActivityReplyActivity and are shared with the callbacks. activity.hostComment must be set before
 * any page is requested.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.dialog.VoiceInputView;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class ReplyListFragment extends CommentPanel implements HeaderViewProvider, ListDataSource {

	final ActivityReplyActivity activity;
	/**
	 * A localized prefix followed by "%s:", which setHintName fills with a nick name.
	 */
	String replyHintFormat;

	DialogManager confirmDialog;

	LoadingDialogManager progressDialog;

	EmojiGridPanel headerPanel;

	public ReplyListFragment(ActivityReplyActivity activityReplyActivity, Context context) {
		super(context, -1, -1);
		this.activity = activityReplyActivity;
		replyHintFormat = AppUtils
				.getString2(activityReplyActivity.getApplicationContext(), R.string.hf) + "%s:";
		confirmDialog = new DialogManager(getContext());
		progressDialog = new LoadingDialogManager(context);
	}

	@Override
	protected final void buildTop() {
		listView = new PagedListView(getContext(), 0, this, this);
	}

	@Override
	public final JsonWrapper getCurrentItem() {
		// The first page starts at id 0 and asks for 30 replies.
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", this.activity.hostComment.getInt("id"));
		params.putInt("type", 1);
		params.putInt("start_id", 0);
		params.putInt("length", 30);
		return params;
	}

	@Override
	public final JsonWrapper findItem(ArrayList currentComments) {
		// The next page starts at the id of the last loaded reply; for example, rows ending at id
		// 812 give start_id 812. At least one reply must already be loaded.
		int id = ((JsonWrapper) currentComments.get(currentComments.size() - 1)).getInt("id");
		JsonWrapper params = new JsonWrapper();
		params.putInt("id", this.activity.hostComment.getInt("id"));
		params.putInt("type", 1);
		params.putInt("start_id", id);
		params.putInt("length", 30);
		return params;
	}

	@Override
	public final View getHeaderView() {
		// Asked for while the panel is built, before the activity field is set.
		headerPanel = new EmojiGridPanel((ActivityReplyActivity) getContext(), getContext(), this.width);
		// Starts hidden; ListLoadingListener shows it when loading ends.
		headerPanel.setVisible(false);
		ReplyToHostClickListener listener = new ReplyToHostClickListener(this);
		// Tapping the header sets the reply target back to the host comment.
		headerPanel.setOnClickListener(listener);
		return headerPanel.getView();
	}

	@Override
	public final String getSearchKeyword() {
		return "/tlcysns/activity/getcomment.action";
	}

	@Override
	public final String getListType() {
		return "comment_list";
	}

	@Override
	public final void buildBottom() {
		// Emoji picks from the bottom panel are sent as replies through this listener.
		this.content = new EmojiClickListener(this);
	}

	@Override
	public final ItemAdapter createViewHolder() {
		CommentLongClickListener longClickListener = new CommentLongClickListener(this);
		// Rows delete their reply on a long press and make it the reply target on a tap.
		ReplyItemView itemView = new ReplyItemView(this.activity, getContext(), this.width);
		itemView.setItemLongClickListener(longClickListener);
		CommentNickClickListener listener = new CommentNickClickListener(this);
		itemView.setItemClickListener(listener);
		return itemView;
	}

	@Override
	public final void refresh() {
		// Clears the rows and reloads from the first page; a new ListLoadingListener is attached
		// on each call so the dialog and the hidden views follow this load.
		listView.clear();
		((PagedListView) listView).setLoadListener(new ListLoadingListener(this));
		((PagedListView) listView).loadData();
	}

	@Override
	public final void buildContent(Context context, int width, int height) {
		CommentSendListener sendListener = new CommentSendListener(this);
		// The input bar stays hidden until the first load finishes.
		topBar = new VoiceInputView(context, width, height, sendListener);
		topBar.setVisible(false);
		CommentInputListener inputListener = new CommentInputListener(this);
		((VoiceInputView) topBar).setCallback(inputListener);
	}

	public final void setListState(final int state) {
		// ReplyLoadCallback sets 1 after the host comment loads and 0 on an error.
		listView.setPullMode(state);
	}

	public final void onCommentAdded(JsonWrapper json) {
		// Shows the host comment in the header and the current target's nick name in the hint.
		headerPanel.setData(json);
		setHintName(activity.replyTarget.getString("nick_name"));
	}

	public final void hideInput() {
		hide();
	}

	public final VoiceInputView getInputPopup() {
		return (VoiceInputView) topBar;
	}

	public final void setHintName(String hintName) {
		// topBar stays null until buildContent runs, so earlier calls do nothing.
		if (topBar != null) {
			topBar.setHint(String.format(replyHintFormat, hintName));
		}
	}
}

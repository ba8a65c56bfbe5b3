/*
 * Builds the bottom comment list of the detail sheet: it pages comments from the server, shows a
 * header card with the content and its comment count, and wires the input bar, emoji panel and row
 * listeners. The parent sheet sets this view's id to the source id and calls bindData, and every
 * page request and post then sends getId() as sourceId. commentCount mirrors the model's
 * comment_num; the post and delete callbacks change it by one and write it back to the model
 * before refreshing the header card.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentInputBar;
import com.ralnenix.common.dialog.CommentItemView;
import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.dialog.FeedCommentCard;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.widget.ImageSwitcherListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/***
 * 底部的评论列表
 */
public final class CommentListView extends CommentPanel implements ItemClickListener2,
		HeaderViewProvider, ImageSwitcherListener, ListDataSource {
	final UgcDetailView parent;
	int commentCount = 0;
	/**
	 * Assigned only in getHeaderView, so the header must be built before bindData or either
	 * callback calls setData on it.
	 */
	FeedCommentCard contentView;

	public CommentListView(UgcDetailView parent, Context context, int width,
			int height) {
		super(context, width, height);
		this.parent = parent;
		this.helper = new DialogManager(this.getContext());
	}

	@Override
	public String getListType() {
		// Key under which the list reply holds its items.
		return "commentList";
	}

	public void bindData(JsonWrapper data) {
		this.model = data;
		commentCount = data.getInt("comment_num");
		contentView.setData(data);
	}

	@Override
	public String getSearchKeyword() {
		// Request path used for every page of comments.
		return "/tlcysns/comment/getCommentList.action";
	}

	@Override
	public JsonWrapper getCurrentItem() {
		// The first page sends id 0 with isTop 1 and asks for 20 entries.
		JsonWrapper callback;
		callback = new JsonWrapper();
		callback.put("commentType", 1);
		callback.put("sourceId", getId());
		callback.put("type", 1);
		callback.put("isTop", 1);
		callback.put("id", 0);
		callback.put("length", 20);
		return callback;
	}

	/*
	 * 加载更多
	 */
	@Override
	public JsonWrapper findItem(ArrayList data) {
		JsonWrapper callback;
		// The next page is keyed by the id of the last loaded comment rather than by an offset.
		// data must be non-empty, because an empty list gives index -1.
		JsonWrapper info = (JsonWrapper) data.get(data.size() - 1);
		callback = new JsonWrapper();
		callback.put("commentType", 1);
		callback.put("sourceId", getId());
		callback.put("type", 1);
		callback.put("isTop", 0);
		callback.put("id", info.getInt("id"));
		callback.put("length", 20);
		return callback;
	}

	public void onEmpty() {
		AppUtils.showToast(parent.host.getActivity(),
				AppUtils.getString2(parent.host.getActivity(), R.string.ugc_hmyrplzszp_klqsfb));
	}

	@Override
	protected void buildTop() {
		// Registers this view for pull refresh, row taps and an empty-result listener.
		this.listView = new PagedListView(this.getContext(), 1, this, this);
		listView.setRefreshListener(this);
		((PagedListView) (this.listView)).setOnItemClickListener(this);
		((PagedListView) (this.listView)).setEmptyListener(new EmptyCommentsListener(this));
	}

	@Override
	public void buildContent(Context context, int width, int type) {
		CommentSubmitListener callback;
		// Text typed in the input bar is sent through CommentSubmitListener.
		callback = new CommentSubmitListener(this);
		this.topBar = new CommentInputBar(context, width, type,
				callback);
	}

	@Override
	public View getHeaderView() {
		contentView = new FeedCommentCard(getContext());
		return contentView.getView();
	}

	@Override
	public void refresh() {
		listView.clear();
		((PagedListView) (this.listView)).reload();
	}

	@Override
	public void onImageCleared() {
		// Clearing the image reloads the comment list from scratch.
		refresh();
	}

	@Override
	public void onImageShown() {
		((PagedListView) (this.listView)).onImageShown();
	}

	@Override
	public ItemAdapter createViewHolder() {
		// Each row gets a tap listener (reply) and a long-press listener (delete) bound to this
		// list.
		CommentClickListener commentClickListener = new com.ralnenix.common.play.ugc.CommentClickListener(
				this);
		CommentLongClickListener2 commentLongClickListener = new com.ralnenix.common.play.ugc.CommentLongClickListener2(
				this);
		CommentItemView adapter = new CommentItemView(this.getContext(),
				listView.width);
		adapter.setItemClickListener(commentClickListener);
		adapter.setItemLongClickListener(commentLongClickListener);
		return adapter;
	}

	@Override
	public void onItemClick2(PullListContainer view, ArrayList list, int position,
			ItemAdapter adapter) {
		// Positions are treated as one-based: 0 is ignored and position n opens entry n-1, e.g.
		// position 3 opens list.get(2).
		if (list.size() >= position && position > 0) {
			this.parent.host.openReplyDialog((JsonWrapper) list.get(position - 1));
		}
	}

	@Override
	public void buildBottom() {
		// Emoji picks go through EmojiClickListener2, which posts them as comments.
		this.content = new EmojiClickListener2(this);
	}

	/**
	 * Shows the delete confirmation for CommentLongClickListener2.
	 */
	DialogManager helper;
}

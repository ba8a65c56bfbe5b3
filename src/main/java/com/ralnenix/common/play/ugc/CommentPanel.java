/*
 * The reply panel inside CommentDialog. It pages the replies to one source comment into a
 * PagedListView, shows that source comment as a header that starts hidden, and owns the input bar
 * used to send text. The panel serves as its own list data source, supplying the endpoint, list
 * key and request bodies, and also as its view holder factory. Click listeners set the fragment's
 * newComments as the reply target and update the input hint, and SendCommentCallback later reads
 * that target to build its request.
 */
package com.ralnenix.common.play.ugc;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentInputBar;
import com.ralnenix.common.dialog.CommentItemView;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class CommentPanel extends com.ralnenix.common.dialog.CommentPanel implements ViewHolderFactory, ListDataSource, HeaderViewProvider {

    /**
     * Built from the hf string plus "%s:". Formatting it with a nickName such as "Ann" gives that
     * string followed by "Ann:" as the input hint.
     */
    String replyFormat;
    DialogManager confirmDialog;
    CommentDialog dialog;
    JsonWrapper sourceComment;
    CommentInputBar inputBar;
    EmojiPanel headerPanel;

    public CommentPanel(CommentDialog dialog, Context applicationContext, int actual_content_height, int width) {
        super(applicationContext, actual_content_height, width);
        this.dialog = dialog;

        replyFormat = AppUtils.getString2(getContext(), R.string.hf) + "%s:";

        confirmDialog = new DialogManager(getContext());
    }

    /**
     * Builds the next-page request, paging on from the id of the last loaded item, 20 at a time,
     * with isTop 0. It expects at least one loaded item, since an empty list makes get(-1) throw.
     */
    @Override
    public JsonWrapper findItem(ArrayList arrayList) {
        JsonWrapper lastComment = (JsonWrapper) arrayList.get(arrayList.size() - 1);
        JsonWrapper commentJson = new JsonWrapper();
        commentJson.putInt("commentType", 1);
        commentJson.putInt("sourceId", sourceComment.getInt("id"));
        commentJson.putInt("type", 2);
        commentJson.putInt("isTop", 0);
        commentJson.putInt("id", lastComment.getInt("id"));
        commentJson.putInt("length", 20);
        return commentJson;
    }

    /**
     * First-page request: id 0 and isTop 1, otherwise the same fields as findItem.
     */
    @Override
    public JsonWrapper getCurrentItem() {
        JsonWrapper commentJson = new JsonWrapper();
        commentJson.putInt("commentType", 1);
        commentJson.putInt("sourceId", sourceComment.getInt("id"));
        commentJson.putInt("type", 2);
        commentJson.putInt("isTop", 1);
        commentJson.putInt("id", 0);
        commentJson.putInt("length", 20);
        return commentJson;
    }

    @Override
    public String getSearchKeyword() {
        return "/tlcysns/comment/getCommentList.action";
    }

    @Override
    public String getListType() {
        return "commentList";
    }

    /**
     * The input stays disabled until setLoading(true), which the dialog's setProgressVisible(true)
     * reaches after the comment has loaded.
     */
    @Override
    public void buildContent(Context applicationContext, int actual_content_height, int width) {
        SendTextListener commentSender = new SendTextListener(this);
        inputBar = new CommentInputBar(applicationContext, actual_content_height, width, commentSender);
        inputBar.setInputEnabled(false);
        topBar = inputBar;
    }

    /**
     * Requires getHeaderView to have created headerPanel first. The hint is set only when the
     * comment has a nickName.
     */
    public void bindData(JsonWrapper comment) {
        sourceComment = comment;
        headerPanel.setData(comment);
        if (comment.hasKey("nickName")) inputBar.setHint(String.format(replyFormat, comment.getString("nickName")));
    }

    @Override
    protected void buildTop() {
        listView = new PagedListView(getContext(), 0, this, this);
        ((PagedListView) listView).setLoadingListener(new CommentLoadingListener(this));
    }
    public void setPosition(int i) {
        listView.setPullMode(i);
    }

    public void setLoading(boolean loading) {
        if (inputBar != null)
            inputBar.setInputEnabled(loading);
    }

    /**
     * The header is created hidden in getHeaderView, so this call is what reveals the source
     * comment.
     */
    public void showLoading() {
        if (headerPanel != null) headerPanel.setVisible(true);
    }

    /**
     * Clears the list before reloading it; DeleteCommentCallback calls this after a successful
     * delete.
     */
    @Override
    public void refresh() {
        listView.clear();
        ((PagedListView) listView).reload();
    }

    @Override
    public void buildBottom() {
        content = new EmojiClickListener(this);
    }

    /**
     * Each item view gets its own long-click listener, which offers delete, and its own click
     * listener, which sets the reply target.
     */
    @Override
    public ItemAdapter createViewHolder() {
        CommentLongClickListener longClickListener = new CommentLongClickListener(this);
        ReplyClickListener replyListener = new ReplyClickListener(this);

        CommentItemView adapter = new MyCommentPanel(this, getContext(), listView.width);
        adapter.setItemLongClickListener(longClickListener);
        adapter.setItemClickListener(replyListener);
        return adapter;
    }

    /**
     * Creates the header once and then reuses it. A click on it makes the source comment the reply
     * target again.
     */
    @Override
    public View getHeaderView() {
        if (headerPanel == null) {
            headerPanel = new EmojiPanel(this, getContext());
            headerPanel.setItemClickListener(new ReplyToSelfListener(this));
            headerPanel.setVisible(false);
        }
        return headerPanel.getView();
    }
}

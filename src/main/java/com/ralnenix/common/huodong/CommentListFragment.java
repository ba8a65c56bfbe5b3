/*
 * Runs an activity's comment panel: a paged list of comments from getcomment.action, 20 per page,
 * under a voice and text input bar, with an emoji panel. The input bar's helpers and the emoji
 * helper send new comments through activity.sendComment. Each row gets ReplyClickListener to open
 * replies and CommentLongClickListener2 to delete. confirmDialog and loadingDialog are shared with
 * the delete flow. pauseList and resumeList unregister and register the input bar's receiver and
 * belong with the host's pause and resume.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.dialog.CommentPanel;
import com.ralnenix.common.dialog.VoiceInputView;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class CommentListFragment extends CommentPanel implements
        ItemClickListener2, ListDataSource {
    final ActivityCommentActivity activity;
    DialogManager confirmDialog = new DialogManager(getContext());
    LoadingDialogManager loadingDialog;
    
    public CommentListFragment(ActivityCommentActivity activity, Context context) {
        super(context, -1, -1);
        this.activity = activity;
        loadingDialog = new LoadingDialogManager(context);
    }
    
    @Override
    public final void buildContent(Context context, int width, int height) {
        // The input bar is built here and stored in topBar, which the casts in pauseList,
        // resumeList and getListView rely on.
        topBar = new VoiceInputView(context, width, height,
                new ToastErrorListener(this));
        topBar.setHint(AppUtils.getString2(getContext(), R.string.sdsmb));
        ((VoiceInputView) topBar)
                .setCallback(new ListStatusListener(this));
        
    }
    
    @Override
    protected final void buildTop() {
        listView = new PagedListView(getContext(),
                1, this);
        // Row taps come back to onItemClick2 below.
        listView.setItemClickListener(this);
        ((PagedListView) listView)
                .setAdapterDataListener(new AdapterDataListener() {
                    @Override
                    public void refresh() {
                        onEmpty();
                    }
                });
    }

    @Override
    public final void refresh() {
        // The data is cleared before the reload so the list restarts from the first page, not
        // after the last id.
        listView.clearData();
        ((PagedListView) listView).reload();
    }
    
    @Override
    public final void buildBottom() {
        content = new EmojiClickListener2(this);
        
    }
    
    @Override
    public final JsonWrapper findItem(ArrayList mItems) {
        // Builds the request for the next page: start_id is the id of the last loaded comment, or
        // 0 when nothing is loaded yet, e.g. a last id of 873 asks for 20 comments starting from
        // 873.
        int position = 0;
        if (mItems != null && mItems.size() > 0) {
            position = ((JsonWrapper) mItems.get(mItems.size() - 1))
                    .getInt("id");
        }
        JsonWrapper js = new JsonWrapper();
        js.putObject("id", activity.activityId);
        js.putInt("type", 0);
        js.putInt("start_id", position);
        js.putInt("length", 20);
        return js;
    }
    
    /** The first page came back empty. */
    public final void onEmpty() {
        AppUtils.showToast(getContext(), AppUtils.getString2(getContext(),
                R.string.lyb_null_klqsfb));
    }
    
    @Override
    public final void onItemClick2(PullListContainer recyclerView, ArrayList mItems, int position, ItemAdapter itemView) {
        // A row tap opens the reply screen for that comment.
        JsonWrapper data = (JsonWrapper) mItems.get(position);
        
        ActivityReplyActivity.start(activity,data);
    }
    
    @Override
    public final ItemAdapter createViewHolder() {
        View.OnClickListener clickListener = new ReplyClickListener(this);
        
        View.OnLongClickListener longClickListener = new CommentLongClickListener2(this);
        
        // Each holder is a fresh CommentItemView as wide as the list.
        CommentItemView commentItem = new CommentItemView(activity, getContext(),
                listView.width);
        
        commentItem.setItemClickListener(clickListener);
        
        commentItem.setItemLongClickListener(longClickListener);
        return commentItem;
    }
    
    @Override
    public final JsonWrapper getCurrentItem() {
        // Request for the first page: the same fields as findItem, with start_id fixed at 0.
        JsonWrapper js = new JsonWrapper();
        js.putObject("id", activity.activityId);
        js.putInt("type", 0);
        js.putInt("start_id", 0);
        js.putInt("length", 20);
        return js;
    }
    
    @Override
    public final String getSearchKeyword() {
        // Returns the comment endpoint path, which the list loads from.
        return "/tlcysns/activity/getcomment.action";
    }
    
    @Override
    public final String getListType() {
        return "comment_list";
    }
    
    public final void pauseList() {
        ((VoiceInputView) topBar).unregisterReceiver2();
    }
    
    public final void resumeList() {
        ((VoiceInputView) topBar).registerReceiver2();
    }
    
    public final VoiceInputView getListView() {
        return (VoiceInputView) topBar;
    };
}

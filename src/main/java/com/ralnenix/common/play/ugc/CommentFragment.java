/*
 * Screen listing comments through a CommentDialog added to the fragment's content layout.
 * initContent builds the dialog at screen width and registers this fragment as its action
 * listener, so its action leaves via goBack. The first onResume starts one network load of the
 * list with a CommentLoadCallback.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.dialog.ActionListener;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class CommentFragment extends BaseFragment implements ActionListener {
    int pendingCount = 0;
    String pendingText = null;
    int pendingId;
    CommentDialog adapter;
    JsonWrapper hotComments;
    JsonWrapper newComments;
    boolean requested = false;

    public final void refresh() {
        if (adapter != null) adapter.refreshBody();
    }

    public final void setPendingReply(int uid, int count, String text) {
        pendingId = uid;
        pendingText = text;
        // A non-positive count keeps the previous pendingCount; e.g. (7, 0, "hi") stores id 7 and
        // the text but leaves the count alone.
        if (count > 0) {
            pendingCount = count;
        }
    }

    @Override
    public final void onAction() {
        goBack();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // requested stays true for the fragment's life, so later resumes do not reload the list.
        if (!requested) {
            requested = true;
            //评论列表
            NetworkListLoader commentLoader = new NetworkListLoader(getActivity(), "/tlcysns/comment/getCommentInfo.action");
            commentLoader.setActionListener(new CommentLoadCallback(this));
            commentLoader.execute();
        }
    }

    @Override
    protected final void initContent() {
        super.initContent();
        int scaleWith = AppUtils.getScreenWidth(getActivity());
        adapter = new CommentDialog(this, getActivity(), scaleWith);
        adapter.setListener(this);
        contentLayout.addChildWidget((ListBindable) adapter);
    }
}

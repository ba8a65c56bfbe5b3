/*
 * A fragment that shows one comment in a UgcDetailView and can open a CommentFragment on top to
 * reply to it. setComment must run before initContent binds the comment into the view. While a
 * reply fragment is open, goBack is routed to it. The reply fragment gets this fragment as its
 * back listener, and onBack pops the stack and clears the reference so that later goBack calls
 * reach the base class.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.common.activity.base.BackListener;
import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.dialog.ActionListener;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class CommentFragment2 extends BaseFragment implements BackListener, ActionListener {

    JsonWrapper comment;
    UgcDetailView listPanel;
    CommentFragment replyDialog;

    @Override
    public void onBack() {
        AppUtils.popBackStack2(getActivity());
        replyDialog = null;
    }

    public void setComment(JsonWrapper comment) {
        this.comment = comment;
    }

    public void openReplyDialog(JsonWrapper comment) {
        replyDialog = new CommentFragment();
        // The reply targets the comment's id, with a second value of 0, and a prompt made of the
        // nickName followed by the ugc_dpl string.
        replyDialog.setPendingReply(comment.getInt("id"), 0, comment.getString("nickName") + AppUtils.getString2(getActivity(), R.string.ugc_dpl));
        replyDialog.setBackListener(this);
        AppUtils.addFragment(getActivity(), replyDialog);
    }

    @Override
    public void onAction() {
        goBack();
    }

    public void refreshPanel() {
        if (listPanel != null) listPanel.refreshBody();
    }

    @Override
    public void goBack() {
        if (replyDialog != null)
            replyDialog.goBack();
        else
            super.goBack();
    }

    /**
     * Refreshes the detail view's body on every resume; listPanel stays null until initContent has
     * run.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPanel();
    }

    @Override
    protected void initContent() {
        super.initContent();

        int width = AppUtils.getScreenWidth(getActivity());
        listPanel = new UgcDetailView(this, getActivity(), width);
        listPanel.bindData(comment);
        listPanel.setListener(this);

        contentLayout.addChildWidget((ListBindable) listPanel);
    }

}

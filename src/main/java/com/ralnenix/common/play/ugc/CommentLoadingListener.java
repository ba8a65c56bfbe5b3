/*
 * Forwards the list's show and hide events to the loading indicator of the CommentFragment reached
 * through the panel's dialog, using the loading string as text.
 */
package com.ralnenix.common.play.ugc;

import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class CommentLoadingListener implements VisibilityListener {

    CommentPanel owner;

    CommentLoadingListener(CommentPanel commentPanel) {
        owner = commentPanel;
    }

    @Override
    public void onShow() {
        owner.dialog.replyDialog.showLoading(AppUtils.getString2(owner.dialog.replyDialog.getActivity(), R.string.loading));
    }

    @Override
    public void onHide() {
        owner.dialog.replyDialog.hideLoading();
    }
}

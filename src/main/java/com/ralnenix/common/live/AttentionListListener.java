/*
 * Ties the list's load state to the fragment: onShow shows the loading indicator, and onHide
 * rewrites the title with the current row count and then hides the indicator.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 关注列表监听器
 */
final class AttentionListListener implements VisibilityListener {
    final AttentionListFragment fragment;

    AttentionListListener(AttentionListFragment view) {
        this.fragment = view;
    }

    @Override
    public void onShow() {
        this.fragment.showLoading();
    }

    @Override
    public void onHide() {
        // With 7 rows loaded, the title becomes the base string followed by ( 7 ).
        this.fragment.mainView.setTitle(AppUtils.getString2(this.fragment.getActivity(), R.string.live_zaixiangeyou) + "( "
                + this.fragment.refreshListView.getItemCount() + " )");
        this.fragment.dismissLoading();
    }
}

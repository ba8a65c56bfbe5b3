/*
 * Applies a choice from the score-mode picker to CreateActivityPage, storing it in
 * activityTypeIndex and updating the score row's label.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class ShowModeListener implements ItemClickListener {
    final CreateActivityPage fragment;

    ShowModeListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {

        // Index 0 and 1 have their own labels. Every other index, not just 2, stores the index and
        // shows the third label.
        if (index == 0) {
            this.fragment.activityTypeIndex = index;
            this.fragment.detailPage.scoreRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_ashrc));
        } else if (index == 1) {
            this.fragment.activityTypeIndex = index;
            this.fragment.detailPage.scoreRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_xhs));
        } else {
            this.fragment.activityTypeIndex = index;
            this.fragment.detailPage.scoreRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_bfcs));
        }
    }
}

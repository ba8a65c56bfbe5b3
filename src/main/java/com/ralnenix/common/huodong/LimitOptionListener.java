/*
 * Applies a choice from the works-limit picker to CreateActivityPage, storing it in limit3Index
 * and updating the limit row's label.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class LimitOptionListener implements ItemClickListener {

    final CreateActivityPage fragment;

    LimitOptionListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {
        // Only indexes 0 and 1 are handled. Any other index changes neither limit3Index nor the
        // label.
        if (index == 0) {
            this.fragment.limit3Index = index;
            this.fragment.detailPage.limitRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_zpbxz));
        } else if (index == 1) {
            this.fragment.limit3Index = index;
            // Index 1's label comes from element 1 of the activity_limit3 string array.
            this.fragment.detailPage.limitRow.value.setText(this.fragment.getResources().getStringArray(R.array.activity_limit3)[1]);
        }
    }
}

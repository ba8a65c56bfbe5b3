/*
 * Applies a choice from the duration picker to CreateActivityPage, storing it in timeIndex and
 * updating the time row's label.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppUtils;

final class TimeRangeListener implements ItemClickListener {
    final CreateActivityPage fragment;

    TimeRangeListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {
        // Indexes 0 to 3 use the same labels ActivityDetailFragment shows for durations up to 7,
        // 14, 21 and 28. Any other index changes neither timeIndex nor the label.
        if (index == 0) {
            this.fragment.timeIndex = index;
            this.fragment.detailPage.timeRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_sj_y));
        } else if (index == 1) {
            this.fragment.timeIndex = index;
            this.fragment.detailPage.timeRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_sj_e));
        } else if (index == 2) {
            this.fragment.timeIndex = index;
            this.fragment.detailPage.timeRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_sj_s));
        } else if (index == 3) {
            this.fragment.timeIndex = index;
            this.fragment.detailPage.timeRow.value.setText(AppUtils.getString2(this.fragment.getActivity(), R.string.hd_sj_si));
        }
    }
}

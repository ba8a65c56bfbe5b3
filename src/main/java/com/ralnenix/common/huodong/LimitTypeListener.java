/*
 * Applies a choice from the song-limit picker to CreateActivityPage. Index 0 clears the limit, and
 * 1 and 2 open a picker screen whose result is returned under its own request code.
 */
package com.ralnenix.common.huodong;

import android.content.Intent;

import com.ralnenix.common.huodong.limitsong.ActivityLimitSongActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;

final class LimitTypeListener implements ItemClickListener {
    final CreateActivityPage fragment;

    LimitTypeListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {
        // limitBase takes every index, including ones that open a picker that may later be
        // cancelled.
        this.fragment.limitBase = index;
        if (index == 0) {
            // Clearing the limit also empties selectedPrograms, so an earlier song selection is
            // dropped.
            this.fragment.limitIndex = 0;
            this.fragment.selectedPrograms.clear();
            this.fragment.detailPage.pickRow.value.setText(AppUtils.getString2(fragment.getActivity(), R.string.hd_zpbxz));
        } else if (index == 1) {
            Intent intent = new Intent(this.fragment.getActivity(), ActivitySearchSingerActivity.class);
            // Started through the host activity with request 22222, unlike index 2, which starts
            // through the fragment.
            ActivityTransition.startForResultWithAnimation(this.fragment.getActivity(), intent, 22222);
        } else if (index == 2) {
            Intent intent = new Intent(this.fragment.getActivity(), ActivityLimitSongActivity.class);
            // Passes the current selection so the song picker opens with it. The title is element
            // limitBase (here 2) of activity_limit2; request code is 33333.
            intent.putParcelableArrayListExtra("data", this.fragment.selectedPrograms);
            intent.putExtra("title", this.fragment.getResources().getStringArray(R.array.activity_limit2)[fragment.limitBase]);
            ActivityTransition.startFragmentForResult(this.fragment, intent, 33333);
        }
    }
}

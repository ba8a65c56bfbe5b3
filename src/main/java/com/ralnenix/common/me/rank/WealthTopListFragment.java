/*
 * Overall wealth ranking: it reuses ScoreTopListFragment, swapping in the topCaiFu endpoint and a
 * wealth title.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class WealthTopListFragment extends ScoreTopListFragment {
    @Override
    protected final void initMainView() {
        // super sets the score title first, and the line below replaces it.
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_cfpm));
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/topList/topCaiFu.action";
    }

    @Override
    public final String getListType() {
        // This is the same value the parent returns.
        return "program";
    }
}

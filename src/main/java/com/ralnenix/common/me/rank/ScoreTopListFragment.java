/*
 * Overall score ranking list loaded from the topLevel endpoint with list type "program".
 * WealthTopListFragment extends it.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public class ScoreTopListFragment extends RankListFragment {
    @Override
    protected void initMainView() {
        super.initMainView();
        // WealthTopListFragment calls this method and then replaces this title with its own.
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_jfpm));
    }

    @Override
    public String getSearchKeyword() {
        return "/tlcysns/topList/topLevel.action";
    }

    @Override
    public String getListType() {
        return "program";
    }
}

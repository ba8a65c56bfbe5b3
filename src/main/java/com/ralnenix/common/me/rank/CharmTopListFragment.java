/*
 * Overall charm ranking list: the shared rank list is loaded from the topMeiLi endpoint with list
 * type "program" and gets a charm title.
 */
package com.ralnenix.common.me.rank;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class CharmTopListFragment extends RankListFragment {
    @Override
    protected final void initMainView() {
        super.initMainView();
        // The title is set after the base setup, so this text replaces whatever the base setup put
        // there.
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_mlpm));
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/topList/topMeiLi.action";
    }

    @Override
    public final String getListType() {
        return "program";
    }
}

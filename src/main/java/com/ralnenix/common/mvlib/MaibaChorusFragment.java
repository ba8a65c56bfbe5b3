/*
 * A chorus list loaded from the maibaChorus path, with a search bar as its list header. Tapping
 * the bar opens SearchChorusActivity. HotChorusFragment extends it and keeps the same header.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.ui.list.SearchBar;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

public class MaibaChorusFragment extends HotMvListFragment implements android.view.View.OnClickListener {
    SearchBar searchButton;

    @Override public String getSearchKeyword() {
        return "/tlcysns/maiba/maibaChorus.action";
    }

    @Override public final View getHeaderView() {
        searchButton = new SearchBar(getActivity());
        searchButton.setTitle(AppUtils.getString2(getActivity(), R.string.mv_qsrnyczdhcmc));
        searchButton.setOnClickListener2(this);
        return searchButton.getView();
    }

    @Override public void onClick(View v) {
        // searchButton is assigned in getHeaderView, so the header must be built before any click
        // arrives. Other views' clicks are ignored and not passed to super.
        if (searchButton.getView() == v) {
            SearchChorusActivity.launch(getActivity());
        }
    }

    /**
     * Only delegates to super. Unlike HotChorusFragment, it starts no load here.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

/*
 * Search fragment whose results come from a PagedListView that uses this class as its data source,
 * result converter and empty listener. search reloads that list, and refresh only shows a toast
 * with the no_find string.
 */
package com.ralnenix.common.activity.base;

import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public abstract class BaseSearchListActivity extends BaseSearchActivity
        implements AdapterDataListener, ListSelectionListener,
        ListDataSource {

    @Override
    protected void initResultList() {
        resultList = new PagedListView(getActivity(), 1, this);
        resultList.setMargins(0, titleHeight, -1, -1);
        ((PagedListView) resultList).setResultConverter(this);
        contentView.addChildWidget((ListBindable) resultList);
        ((PagedListView) resultList).setEmptyListener(this);
    }

    @Override
    public void refresh() {
        AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.no_find));
    }

    @Override
    protected final void search() {
        ((PagedListView) resultList).refresh4();
        ((PagedListView) resultList).startLoad();
    }

}

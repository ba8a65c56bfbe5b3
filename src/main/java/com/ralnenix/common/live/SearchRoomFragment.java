/*
 * Searches rooms by keyword. initResultList attaches a PullRefreshList with pull-to-refresh turned
 * off and this activity as its selection and data listener. findItem and getCurrentItem build
 * paged requests for the searchRoom path, and every returned item becomes a SearchRoomItemView
 * row.
 */
package com.ralnenix.common.live;

import com.ralnenix.common.activity.base.BaseSearchListActivity;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class SearchRoomFragment extends BaseSearchListActivity {

    @Override
    protected final void initResultList() {
        resultList = new PullRefreshList(getActivity(),
            1, this, AppUtils.scaleWidth(getActivity(), 5));
        // A top margin of titleHeight keeps the results clear of the title area.
        resultList.setMargins(0, titleHeight, -1, -1);
        ((PullRefreshList) resultList).setSelectionListener(this);
        ((PullRefreshList) resultList).setRefreshEnabled(false);
        ((PullRefreshList) resultList).setDataListener(this);
        contentLayout.attach((ListBindable) resultList);
    }

    @Override
    public final JsonWrapper findItem(ArrayList list) {
        JsonWrapper params = new JsonWrapper();
        params.putObject("text", keyword);
        // Paging follows the rows already held: after one full page of 100, the next request
        // starts at 100.
        params.putInt("start", list.size());
        params.putInt("size", 100);
        return params;
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        // An empty list gives start 0, so the first page uses the same keyword and size as later
        // pages.
        return findItem(new ArrayList());
    }

    @Override
    protected final String getHint() {
        return AppUtils.getString2(getActivity(), R.string.live_qsrfjmhid);
    }

    @Override
    public final void refresh() {
        // refresh only shows a toast and starts no request.
        AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.live_myzdfhtjdfj));
    }

    @Override
    public final String getListType() {
        return "roomList";
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/room/searchRoom.action";
    }

    @Override
    public final ArrayList getSongs(boolean isFirstPage, JsonWrapper[] items) {
        // Every item is kept unfiltered, so an empty result yields an empty list and no toast.
        ArrayList list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            list.add(items[i]);
        }
        return list;
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new SearchRoomItemView(getActivity());
    }

}

/*
 * Base for every ranking list. setupViews adds a pull-to-refresh list below the title bar and
 * hands it this fragment as its ListDataSource, and onCreate starts loading. findItem and
 * getCurrentItem build the request parameters, while subclasses supply the endpoint, list type and
 * row view. The activities' createFragment sets userId, and it goes into every request and every
 * row.
 */
package com.ralnenix.common.me.rank;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public abstract class RankListFragment extends BaseListFragment implements ListDataSource {
    PullRefreshList listView;
    public int userId;

    @Override
    public final JsonWrapper findItem(ArrayList items) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        // start is the number of items passed in: with 51 items held, the request asks for 50
        // items starting at 51.
        jsonWrapper.putInt("start", items.size());
        jsonWrapper.putInt("userid", userId);
        jsonWrapper.putInt("length", 50);
        jsonWrapper.putInt("isTop", 0);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        // The first request always asks for 51 items from index 0.
        jsonWrapper.putInt("start", 0);
        jsonWrapper.putInt("userid", userId);
        jsonWrapper.putInt("length", 51);
        jsonWrapper.putInt("isTop", 0);
        return jsonWrapper;
    }

    @Override
    public ItemAdapter createViewHolder() {
        // userId goes to the row so that it can mark that user's entry.
        return new RankItemView(getActivity(), userId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView is only assigned in setupViews, so it must already have run by this point.
        listView.startLoad();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // listView is created here, and subclasses attach their count callback only after
        // super.setupViews() returns.
        listView = new PullRefreshList(getActivity(), 1, this, 5);
        // The list is offset by titleBarHeight so that it starts below the title bar.
        listView.setMargins(0, titleBarHeight, -1, -1);
        listView.setRefreshEnabled(true);
        contentView.addChild((ListBindable) listView);
    }
}

/*
 * Shows the store's device products as a pull-to-refresh list and acts as that list's data source.
 * setupViews builds the list and hands it this fragment, which supplies the request path, the list
 * type and a StoreProductHolder for each item. refresh2 then starts a load only while the list is
 * still empty.
 */
package com.ralnenix.common.me.store;

import java.util.ArrayList;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * 商店设备列表页面
 */
public final class StoreDeviceFragment extends RefreshableFragment implements ListDataSource {

    PullRefreshList deviceList;

    @Override
    public JsonWrapper findItem(ArrayList data) {
        return null;
    }

    @Override
    public void refresh2() {
        // Refreshing a list that already shows items does nothing. This needs setupViews to have
        // created deviceList first, or it fails on null.
        if (deviceList.getItems() == null || deviceList.getItems().size() == 0)
            deviceList.startLoad();
    }

    @Override
    public JsonWrapper getCurrentItem() {
        return new JsonWrapper();
    }

    @Override
    public String getSearchKeyword() {
        return "/tlcysns/content/getDevices.action";
    }

    @Override
    public String getListType() {
        return "devices";
    }

    @Override
    public ItemAdapter createViewHolder() {
        return new StoreProductHolder(this, getActivity());
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        deviceList = new PullRefreshList(getActivity(), 2, this, 5);
        deviceList.setMargins(0, 0, -1, -1);
        contentView.addChildWidget((ListBindable) deviceList);
    }
}

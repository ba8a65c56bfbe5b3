/*
 * Shows a paged list of download records and keeps it current with the shared DownloadController.
 * onCreate registers the fragment as a download observer and onDestroy removes it, and each start,
 * pause or cancel event refreshes the list. setupViews builds the PagedListView with this fragment
 * as its data source. getCurrentItem supplies the first page, findItem the next one from lastId,
 * and getSongs turns each JSON record into a ProgramModel. listController is null until setupViews
 * runs, yet the download callbacks and onViewCreated use it.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.download.BaseDownloadListener;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.CountCallback;
import com.ralnenix.common.ui.list.HeaderViewProvider;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class DownloadInfoFragment extends BaseFragment implements BaseDownloadListener, CountCallback, ListSelectionListener, ListDataSource, HeaderViewProvider {
    PagedListView listController;
    /**
     * Holds the id of the last record in the most recent batch from getSongs, and starts at 0.
     */
    private int lastId;


    @Override
    public JsonWrapper findItem(ArrayList currentResult) {
        JsonWrapper json = new JsonWrapper();
        // Loads the page after lastId, 30 items at a time; a refresh starts over from id 0 in
        // getCurrentItem.
        json.putInt("id", lastId);
        json.putInt("length", 30);
        json.putInt("type", 2);
        return json;
    }

    @Override
    public ArrayList getSongs(boolean isRefresh, JsonWrapper[] items) {
        // Ignores isRefresh and converts the records in order. An empty array returns an empty
        // list and leaves lastId unchanged.
        ArrayList list = new ArrayList();
        for (int i = 0; i < items.length; i++) {
            ProgramModel p = new ProgramModel();
            p.applyRecordInfo(items[i]);
            list.add(p);
            // Only the final record updates lastId. For ids 50, 49, 48, lastId becomes 48.
            if (i == items.length - 1) {
                lastId = items[i].getInt("id");
            }
        }
        return list;
    }

    @Override
    public void onSongSelected(JsonWrapper json, boolean isRefresh) {

    }

    @Override
    public JsonWrapper getCurrentItem() {
        JsonWrapper json = new JsonWrapper();
        json.putInt("id", 0);
        json.putInt("length", 30);
        json.putInt("type", 2);
        return json;
    }

    @Override
    public void onDownloadStart() {
        listController.refresh();
    }

    @Override
    public String getSearchKeyword() {
        // Returns a server action path rather than keyword text.
        return "/tlcysns/downpay/downInfo.action";
    }

    @Override
    public void onDownloadPause() {
        listController.refresh();
    }


    @Override
    public String getListType() {
        return "content";
    }

    @Override
    public void onDownloadCancel() {
        listController.refresh();
    }


    @Override
    public ItemAdapter createViewHolder() {
        int screenHeight = AppUtils.getScreenHeight(getActivity());
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        // Scales a 196-pixel height designed for a 1920-pixel-tall screen. Multiplying before
        // dividing keeps integer precision: a 1280 screen gives 196*1280/1920 = 130.
        int scaledHeight = 196 * screenHeight / 1920;
        return new MvHeaderLayout(getActivity(), screenWidth, scaledHeight);
    }

    @Override
    public View getHeaderView() {
        // Returns null, so this list has no header view.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeObserver in onDestroy, so the controller stops calling back after the
        // fragment is destroyed.
        DownloadController.getInstance(getActivity()).addObserver(this);
    }

    @Override
    public void onDestroy() {
        DownloadController.getInstance(getActivity()).removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listController.startLoading();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listController = new PagedListView(getActivity(), 1, this, this);
        listController.setFrame(0, 0, -1, -1);
        listController.setCountCallback(this);
        listController.setSelectionListener(this);
        // The cast is required because addChildWidget takes a ListBindable.
        contentView.addChildWidget((ListBindable) listController);
    }
}

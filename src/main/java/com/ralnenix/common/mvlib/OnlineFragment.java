package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

/**
 * Online tab of the library page: the top categories as a scrolling banner over a grid of cells.
 * Banner pages and cells follow each category's "toview" link.
 */
public final class OnlineFragment extends RefreshableFragment implements ActionListener {
    MvBannerView bannerView;
    MvGridPanel gridPanel;
    NetworkListLoader categoryRequest;
    ArrayList categories = new ArrayList();

    @Override
    protected final void setupViews() {
        super.setupViews();
        RowLayout rowLayout = new RowLayout(getActivity());
        rowLayout.setVertical(true);
        rowLayout.setSizeDp(-1, -2);
        contentView.addChildWidget((ListBindable) rowLayout);
        bannerView = new MvBannerView(getActivity());
        bannerView.setSizeDp(-1, -2);
        rowLayout.addChildWidget(bannerView);
        gridPanel = new MvGridPanel(getActivity());
        gridPanel.setSizeDp(-1, -2);
        rowLayout.addChildWidget(gridPanel);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh2();
    }

    /**
     * Loads only while nothing is shown, so switching tabs keeps what was loaded.
     */
    @Override
    public final void refresh2() {
        if (gridPanel == null || categories.size() > 0) {
            return;
        }
        if (categoryRequest == null) {
            categoryRequest = new NetworkListLoader(getActivity());
            categoryRequest.setUrlAndKey("/tlcysns/content/getCategory.action", "content");
            categoryRequest.setListener(this);
        }
        categoryRequest.start();
    }

    @Override
    public final JsonWrapper createParams() {
        JsonWrapper json = new JsonWrapper();
        json.putInt("parentId", 0);
        return json;
    }

    @Override
    public final JsonWrapper createEmptyParams() {
        return createParams();
    }

    @Override
    public final void onResponse(Object data, String tag) {
        categories = new ArrayList((ArrayList) data);
        if (categories.size() <= 0) {
            return;
        }
        bannerView.setCategories(categories);
        gridPanel.adapter.setItems(categories);
        gridPanel.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError2(String message) {
        AppUtils.showToast(getActivity(), message);
    }

    @Override
    public final void onFinish() {
    }
}

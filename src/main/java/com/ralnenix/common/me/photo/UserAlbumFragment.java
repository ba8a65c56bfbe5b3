/*
 * Shows one user's album as a grid of AlbumItemView cells, requested 30 photos at a time, and
 * opens PhotoDetailsActivity at the tapped position. setupViews builds the grid through initList
 * and sets the title. onCreate then asks the grid for its first page, and later pages come through
 * findItem. The grid calls back into this class as its data listener, item-select listener and
 * data source.
 */
package com.ralnenix.common.me.photo;

import android.os.Bundle;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PullRefreshList;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public class UserAlbumFragment extends BaseListFragment implements AdapterDataListener, ItemClickListener2, ListDataSource
{
    public int userId;
    PullRefreshList photoGrid;

    /**
     * Next-page parameters: start is the count already loaded, so with 30 items the next request
     * asks for start 30, length 30.
     */
    @Override
    public final JsonWrapper findItem(final ArrayList currentDataList)
    {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("userid", this.userId);
        jsonWrapper.putInt("start", currentDataList.size());
        jsonWrapper.putInt("length", 30);
        return jsonWrapper;
    }

    @Override
    public void onItemClick2(final PullListContainer listItem, final ArrayList list, final int n, final ItemAdapter itemAdapter)
    {
        PhotoDetailsActivity.start(this.getActivity(), this.userId, n);
    }

    /**
     * First-page parameters, the same shape with start 0.
     */
    @Override
    public JsonWrapper getCurrentItem()
    {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("userid", this.userId);
        jsonWrapper.putInt("start", 0);
        jsonWrapper.putInt("length", 30);
        return jsonWrapper;
    }

    @Override
    public final String getListType()
    {
        return "userAlbumPicList";
    }

    @Override
    public String getSearchKeyword()
    {
        return "/tlcysns/maiba/getUserAlbumPicList.action";
    }

    /**
     * Only shows a toast, with one text when userId equals the id in AppSettings.settingsModel and
     * another otherwise; it does not reload the list.
     */
    @Override
    public final void refresh()
    {
        if (this.userId == AppSettings.settingsModel.getUserId())
        {
            AppUtils.showToast(this.getActivity(), AppUtils.getString(this.getActivity(), R.string.wo_nhmysc_zp));
        }
        else
        {
            AppUtils.showToast(this.getActivity(), AppUtils.getString(this.getActivity(), R.string.wo_thmysc_zp));
        }
    }

    /**
     * A subclass overriding initList must still assign photoGrid, because onCreate calls
     * loadFirstPage on it.
     */
    protected void initList()
    {
        this.photoGrid = new PullRefreshList(this.getActivity(), 1, this, 5);
        this.photoGrid.updateLayout(0, this.titleBarHeight, -1, -1);
        this.photoGrid.prepare();
        this.photoGrid.setItemSelectListener(this);
        this.photoGrid.setDataListener(this);
        this.contentView.addChild((ListBindable) this.photoGrid);
    }

    @Override
    public ItemAdapter createViewHolder()
    {
        return new AlbumItemView(this, this.getActivity());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // photoGrid is built in setupViews, so this relies on setupViews having run before onCreate.
        this.photoGrid.loadFirstPage();
    }

    /**
     * Chooses between two title strings by comparing userId with the id in
     * AppSettings.settingsModel.
     */
    protected void updateTitle()
    {
        if (this.userId == AppSettings.settingsModel.getUserId())
        {
            this.mainView.setTitle(AppUtils.getString(this.getActivity(), R.string.live_xiangce));
        }
        else
        {
            this.mainView.setTitle(AppUtils.getString(this.getActivity(), R.string.wo_tdxc));
        }
    }

    @Override
    protected final void setupViews()
    {
        super.setupViews();
        this.initList();
        this.updateTitle();
    }
}

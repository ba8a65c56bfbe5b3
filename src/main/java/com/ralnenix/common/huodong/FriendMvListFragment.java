/*
 * Lists, page by page, the MV items returned for one activity id, and opens playback on tap.
 * setupViews creates a PagedListView that uses this fragment as data source, result converter and
 * item-click listener. getCurrentItem gives first-page parameters and findItem gives
 * follow-up-page parameters; both are posted to the path from getSearchKeyword. getSongs turns
 * each response array into list items, and createViewHolder builds one MvListItemView per row.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.play.ugc.UgcPlayActivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class FriendMvListFragment extends BaseListFragment implements ListDataSource, ListSelectionListener, ItemClickListener2, ViewHolderFactory {
    PagedListView mvListView;
    /**
     * Set by the caller. It is sent as "activity_id" in every page request.
     */
    public int activityId;

    @Override
    public final JsonWrapper findItem(ArrayList mvs) {
        // Parameters for a follow-up page. start is the count already held, so with 20 items
        // loaded it sends start 20, length 20.
        JsonWrapper params = new JsonWrapper();
        params.putInt("activity_id", this.activityId);
        params.putInt("order", 0);
        params.putInt("start", mvs.size());
        params.putInt("length", 20);
        return params;
    }

    @Override
    public final ArrayList getSongs(boolean isFirstPage, JsonWrapper[] jsonArray) {
        // Copies the response entries in order. The empty-result toast fires whenever a response
        // holds no entries, whether or not it is the first page.
        ArrayList items = new ArrayList();
        for (int i = 0; i < jsonArray.length; i++) {
            items.add(jsonArray[i]);

        }
        if (items.size() == 0) {
            AppUtils.showToast(this.getActivity(), AppUtils.getString2(this.getActivity(), R.string.nhmyhycjchd));
        }
        return items;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        this.mainView.setTitle(this.getResources().getString(R.string.watchFriWorks));
    }

    @Override
    public final void onItemClick2(PullListContainer listItem, ArrayList list, int position, ItemAdapter itemView) {

        // Hands the whole loaded list and the tapped position to the player, so playback can
        // continue through the neighbouring items.
        UgcPlayActivity.start(this.getActivity(), list, position);

    }

    @Override
    public final JsonWrapper getCurrentItem() {
        // First-page parameters, identical to findItem's except that start is fixed at 0.
        JsonWrapper params = new JsonWrapper();
        params.putInt("activity_id", this.activityId);
        params.putInt("order", 0);
        params.putInt("start", 0);
        params.putInt("length", 20);
        return params;

    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/activity/myFriendMv.action";
    }

    @Override
    public final String getListType() {
        return "mvlist";
    }

    @Override
    public final ItemAdapter createViewHolder() {
        // Row height is 196 dp scaled for the device. Screen width and height drive the inner
        // layout.
        return new MvListItemView(this.getActivity(), this.screenWidth,
                this.screenHeight, AppUtils.scaleDp((Context) this.getActivity(), 196));
    }

    @Override
    protected final void setupViews() {
        super.setupViews();

        // The list is placed below the title bar and fills the remaining height.
        this.mvListView = new PagedListView(this.getActivity(), 1, this);
        this.mvListView.setMargins(0, this.titleBarHeight, this.screenWidth, LayoutParams.MATCH_PARENT);
        this.mvListView.setDataSource(this);
        this.mvListView.setResultConverter(this);
        this.contentView.addChild(this.mvListView);
        // The first page is requested here. The click listener is attached right after.
        this.mvListView.loadFirstPage();
        this.mvListView.setOnItemClickListener(this);

    }
}

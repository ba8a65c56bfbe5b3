/*
 * Shows the list of users shielded under one of two types and lets the user edit that list.
 * setupViews creates a PagedListView that uses this fragment as data source and as click,
 * selection and load listener, then loads the first page from the getShieldUser path with
 * getCurrentItem as parameters. getSongs turns each page into rows plus a trailing marker that
 * ShieldUserTipView renders as a tip. The more button passes the current user ids to a selection
 * activity, and onActivityResult posts the returned ids to updateShield through
 * ShieldUpdateCallback, which reloads the list. Title, request type and tip text all branch on
 * shieldType.
 */
package com.ralnenix.common.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.group.SelectAttentionFriendsAcitivity;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.LoadingDialogManager;

import java.util.ArrayList;

public final class ShieldUserFragment extends BaseListFragment implements
        VisibilityListener, ListSelectionListener,
        ListDataSource, ItemClickListener2 {
    protected PagedListView shieldList;
    /**
     * 0 selects type 4 in requests and the first title and tip; any other value selects type 0 and
     * the second set.
     */
    public int shieldType;

    /**
     * Created in onShow and null until then, which onHide checks.
     */
    LoadingDialogManager loader;
    public ShieldUserFragment() {
        super();
        showMore = true;
    }
    @Override
    public final JsonWrapper findItem(ArrayList dataList) {
        return null;
    }
    @Override
    public final ArrayList getSongs(boolean refresh,
            JsonWrapper[] jsonlist) {
        // Copies the page entries in order and always appends one marker entry keyed "last". With
        // an empty page the list holds only the marker, so just the tip row shows.
        ArrayList list = new ArrayList();
        for (int i = 0; i < jsonlist.length; i++) {
            list.add(jsonlist[i]);
        }
        // marker entry that shows the tip at the end of the list
        JsonWrapper last = new JsonWrapper((byte) 0);
        last.putObject("last", Boolean.valueOf(true));
        list.add(last);
        return list;
    }
    @Override
    protected final void initMainView() {
        super.initMainView();
        String titleString = "";
        if (shieldType == 0) {
            titleString = getResources().getString(
                    R.string.more_private_bjstdzbyq);
        }
        else {
            titleString = getResources().getString(
                    R.string.more_private_bktdgyq);
        }
        mainView.setText(titleString);
    }
    @Override
    public final void onItemClick2(PullListContainer listView, ArrayList list, int position,
            ItemAdapter itemAdapter) {
        // Without a network the tap only shows a toast and opens nothing.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(
                    getActivity(), R.string.network_eror));
        }
        else {
            // Entries may use either "userId"/"userid" and "nickName"/"nickname". The camel-case
            // key wins when both exist, and a missing key leaves 0 or null.
            int userId = 0;
            String userName = null;
            JsonWrapper user = (JsonWrapper) list.get(position);
            if (user != null) {
                if (user.hasKey("userId")) {
                    userId = user.getInt("userId");
                }
                else if (user.hasKey("userid")) {
                    userId = user.getInt("userid");
                }
            }
            if (user != null) {
                if (user.hasKey("nickName")) {
                    userName = user.getString("nickName");
                }
                else if (user.hasKey("nickname")) {
                    userName = user.getString("nickname");
                }
            }
            ChatOpener.openHomePage(getActivity(), userId, userName);
        }
    }
    @Override
    public final JsonWrapper getCurrentItem() {
        JsonWrapper rs = new JsonWrapper();
        // Parameters for each list request: type 4 for shieldType 0 and 0 otherwise, matching
        // ShieldUpdateCallback.createParams.
        if (shieldType == 0) {
            rs.putInt("type", 4);
        }
        else {
            rs.putInt("type", 0);
        }
        return rs;
    }
    @Override
    public final String getSearchKeyword() {
        // Despite the method name, this supplies the request path for the shielded-user list.
        return "/tlcysns/userset/getShieldUser.action";
    }
    @Override
    public final String getListType() {
        return "list";
    }
    @Override
    public final ItemAdapter createViewHolder() {
        // The width is 101 * 2 = 202, scaled to the screen width, and shieldType picks which tip
        // text the row shows for the marker entry.
        ShieldUserTipView view = new ShieldUserTipView(
                getActivity(),
                AppUtils.scaleWidth((Context) getActivity(), 101 * 2), shieldType);
        return view;
    }
    @Override
    public final void onShow() {
        // A new loading dialog is created and shown on every onShow; onHide dismisses it.
        loader = new LoadingDialogManager(getActivity());
        loader.showLoading();
    }
    @Override
    public final void onHide() {
        // shieldList is null until setupViews runs and loader until onShow runs, so each is
        // skipped until it has been created.
        if (shieldList != null) {
            shieldList.finishLoading();
        }

        if (loader != null) {
            loader.dismiss();
        }
    }
    @Override
    protected final void initMoreButton() {
        super.initMoreButton();
        moreButton.setText(AppUtils.getString2(getActivity(), R.string.wo_bianji));
    }
    @Override
    protected final void onMoreClick() {
        // Collects the ids of every listed user and passes them to
        // SelectAttentionFriendsAcitivity.
        if (shieldList != null && shieldList.getData() != null) {
            ArrayList data = shieldList
                    .getData();
            ArrayList uids = new ArrayList();
            for (int i = 0; i < data.size(); i++) {
                JsonWrapper j = (JsonWrapper) data.get(i);
                // Both the "userId" and "userid" keys are collected, as in onItemClick; the
                // marker entry has neither key and is skipped.
                if (j.hasKey("userId")) {
                    uids.add(Integer.valueOf(j
                            .getInt("userId")));
                }
                else if (j.hasKey("userid")) {
                    uids.add(Integer.valueOf(j
                            .getInt("userid")));
                }
            }
            SelectAttentionFriendsAcitivity.startWithSelection(getActivity(), uids);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 300 with result code 10000 is handled. The ids come back as the
        // "useridarr" int array and are sent as the users parameter of the update request.
        if ((requestCode == 300 && resultCode == 10000)) {
            int[] uids = data.getIntArrayExtra("useridarr");
            NetworkListLoader request = new NetworkListLoader(
                    ShieldUserFragment.this
                            .getActivity(),
                    "/tlcysns/userset/updateShield.action"
            );
            request.setListener(new ShieldUpdateCallback(this, uids));
            request.execute();
        }
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // Listeners and data source are set before loadData, so the first load already calls back
        // into this fragment.
        shieldList = new PagedListView(getActivity(), 0,
                this);
        shieldList.getListView()
                .setId(10000);
        shieldList
                .setLayout(0, 145, -1, -2);
        shieldList.setItemClickListener(this);
        shieldList.setSelectionListener(this);
        shieldList.setDataSource(this);
        shieldList.setLoadListener(this);
        contentView.addChild((ListBindable) shieldList);
        shieldList.loadData();
    }
}

/*
 * Shows a paged list of people for one group and lets each entry be accepted or declined through a
 * network request. setupViews creates a PagedListView, passes this fragment to it as the data
 * source and as both listeners, and starts loading at once. groupId must therefore be set before
 * the views are built. As data source, the fragment supplies a fixed endpoint path, a groupid
 * request parameter, the list type "peo" and the conversion of each page of rows into a list. Rows
 * are InviteUserItem views, and respondToInvite posts the accept or decline call with a
 * GroupInviteCallback.
 */
package com.ralnenix.common.group;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.ListSelectionListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class GroupApplyPassFragment extends BaseListFragment
    implements AdapterDataListener, ListSelectionListener, ListDataSource
{

    @Override
    public final JsonWrapper findItem(ArrayList arraylist)
    {
        return null;
    }

    /**
     * Copies the rows into a new list in array order. flag is not used, and an empty array gives
     * an empty list.
     */
    @Override
    public final ArrayList getSongs(boolean flag, JsonWrapper ajsonwrapper[])
    {
        ArrayList arraylist = new ArrayList();
        int i = 0;
        while(i < ajsonwrapper.length) { arraylist.add(ajsonwrapper[i]);i++;}
        return arraylist;
    }

    @Override
    protected final void initMainView()
    {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.wo_dshcy));
    }

    /**
     * mode 1 selects the agree endpoint and mode 2 the unagree endpoint. These are the only two
     * modes that choose a loader. The callback receives the mode, member and inviteId so it can
     * act on the matching row.
     */
    public final void respondToInvite(int mode, int inviteId, JsonWrapper member)
    {
        NetworkListLoader networklistloader = null;
        if(mode == 1)
        {
            networklistloader = new NetworkListLoader(getActivity(), "/tlcysns/group/agreeGroupInviteOrJoin.action");
        } else
        if(mode == 2)
        {
            networklistloader = new NetworkListLoader(getActivity(), "/tlcysns/group/unagreeGroupInviteOrJoin.action");
        }
        networklistloader.setCallback(new GroupInviteCallback(this, mode, member, inviteId));
        // The loading dialog is shown before onOpen starts the request.
        showLoadingDialog(AppUtils.getString2(getActivity(), R.string.loading));
        networklistloader.onOpen();
    }

    @Override
    public final JsonWrapper getCurrentItem()
    {
        // Builds the request parameters for each list load, sending only the groupid key taken
        // from this fragment's groupId.
        JsonWrapper jsonwrapper = new JsonWrapper();
        jsonwrapper.putInt("groupid", groupId);
        return jsonwrapper;
    }

    @Override
    public final String getSearchKeyword()
    {
        return "/tlcysns/group/getMyGroupWillPass.action";
    }

    @Override
    public final String getListType()
    {
        return "peo";
    }

    @Override
    public final void refresh()
    {
        // Instead of reloading, refresh shows a message dialog whose FinishCallback receives this
        // fragment.
        AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_hmyrsqjrgqz_kqyqhyljrb), new FinishCallback(this));
    }

    @Override
    public final ItemAdapter createViewHolder()
    {
        return new InviteUserItem(this, getActivity(), AppUtils.scaleWidth(getActivity(), 202));
    }

    @Override
    protected final void setupViews()
    {
        super.setupViews();
        adapter = new PagedListView(getActivity(), 1, this);
        adapter.setListener((AdapterDataListener) this);
        adapter.setListener((ListSelectionListener) this);
        // The top margin equals the title bar height, which places the list below the title bar.
        adapter.setMargins(0, titleBarHeight, -1, -1);
        contentView.addView((ListBindable) adapter);
        // Loading starts only after the list has been added to contentView.
        adapter.startLoad();
    }

    PagedListView adapter;
    public int groupId;
    public static boolean enabled;
}

/*
 * Shows the user's blacklist as a paged list loaded from the getBlacklist action. Tapping a row
 * opens that user's home page, and a long press offers removal. The long press opens a one-item
 * ChoiceDialog; its BlacklistDeleteListener calls deleteBlacklistItem, which posts a
 * deleteBlacklist request, and DeleteBlacklistCallback then updates listView2. The list reloads in
 * onResume only when needRefresh is set, which is true at first and after any state start or stop
 * event. The fragment registers for those events in setupViews and unregisters in onDestroy.
 */
package com.ralnenix.common.profile;

import android.content.Context;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ListenerRegistry;
import com.ralnenix.common.events.StateListener;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemLongClickListener;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class BlacklistFragment extends BaseListFragment implements StateListener, AdapterDataListener, ItemLongClickListener, ListDataSource {

    PagedListView listView2;
    private boolean needRefresh = true;

    @Override
    public final JsonWrapper findItem(ArrayList arraylist)
    {
        return null;
    }

    @Override
    protected final void initMainView()
    {
        super.initMainView();
        mainView.setTitle(AppUtils.getString(getActivity(), R.string.wo_wdhmd));
    }

    /**
     * i is the user id and j the list position. DeleteBlacklistCallback takes them in the opposite
     * order (position, userId), hence the swapped arguments. Loading is shown here and dismissed
     * by the callback on a response or an error.
     */
    public final void deleteBlacklistItem(int i, int j)
    {
        NetworkListLoader networklistloader = new NetworkListLoader(getActivity(), "/tlcysns/maiba/deleBlacklist.action");
        networklistloader.setListener(new DeleteBlacklistCallback(this, j, i));
        networklistloader.execute();
        showLoading();
    }

    @Override
    public final void onItemLongClick2(ArrayList arraylist, int i)
    {
        // The index i passed on is later removed from listView2's data list, so it must still
        // point at this row when the request returns.
        int j = ((JsonWrapper)arraylist.get(i)).getInt("userid");
        String as[] = new String[1];
        as[0] = AppUtils.getString(getActivity(), R.string.wo_ychmd);
        ChoiceDialog choicedialog = new ChoiceDialog(getActivity());
        choicedialog.setItems(as);
        choicedialog.setItemClickListener(new BlacklistDeleteListener(this, j, i));
        choicedialog.show();
    }

    @Override
    public final JsonWrapper getCurrentItem()
    {
        return new JsonWrapper();
    }

    @Override
    public final String getSearchKeyword()
    {
        // Returns the blacklist endpoint path rather than a keyword.
        return "/tlcysns/maiba/getBlacklist.action";
    }

    @Override
    public final String getListType()
    {
        return "list";
    }

    @Override
    public final void refresh()
    {
        // refresh only shows a toast; it does not reload the list.
        AppUtils.showToast(getActivity(), AppUtils.getString(getActivity(), R.string.wo_ndhmdwk));
    }

    @Override
    public final void goBack()
    {
        // Result code 1004 is set on the hosting activity before going back, so the caller can
        // react to it.
        getActivity().setResult(1004);
        super.goBack();
    }

    @Override
    public final void onStateStart()
    {
        // Start and stop events both mark the list stale, so the next onResume reloads it.
        needRefresh = true;
    }


    @Override
    public final ItemAdapter createViewHolder()
    {
        // Each row view receives 202 scaled by AppUtils.scaleWidth as its size argument.
        return new BlacklistItemView(this, getActivity(), AppUtils.scaleWidth((Context) getActivity(), 202));
    }

    @Override
    public final void onStateStop()
    {
        needRefresh = true;
    }

    @Override
    public final void onDestroy()
    {
        ListenerRegistry.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // needRefresh starts true, so the first resume loads the list. Clearing it stops a reload
        // on every later resume until a state event sets it again.
        if(needRefresh)
        {
            needRefresh = false;
            listView2.startLoad();
        }
    }

    @Override
    protected final void setupViews()
    {
        super.setupViews();
        listView2 = new PagedListView(getActivity(), 2, this);
        listView2.setItemLongClickListener(this);
        listView2.setEmptyListener(this);
        listView2.setDataSource(this);
        listView2.setMarginsDp(0, 145, -1, -1);
        contentView.addChildWidget((ListBindable) listView2);
        // This registration is removed in onDestroy, so state callbacks stop once the fragment is
        // gone.
        ListenerRegistry.getInstance().addListener(this);
    }


}

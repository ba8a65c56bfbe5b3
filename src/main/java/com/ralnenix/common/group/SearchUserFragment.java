/*
 * Keyword search over all users, used while picking people to invite; it pages the same way as the
 * follower search but loads from the user-search action path in pages of 100. onSubmit stores the
 * keyword and reloads; getCurrentItem supplies offset 0 and findItem the count already loaded.
 * Tapping a result toggles its id in GroupInviteFragment.selectedUserIds, and the input bar's
 * button closes the screen, leaving the picks for the invite screen's done button.
 */
package com.ralnenix.common.group;

import android.content.Context;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.profile.FansSelectItem;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.AdapterDataListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.VisibilityListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.widget.CommentInputCallback;
import com.ralnenix.common.widget.CommentInputBar;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.util.ArrayList;

public final class SearchUserFragment extends BaseListFragment implements AdapterDataListener, VisibilityListener, ListDataSource, CommentInputCallback, ItemClickListener2 {
    /**
     * Private paged list that shows the results, separate from the base class's listView where the
     * input bar is placed.
     */
    private PagedListView listView;
    /**
     * Null until the first submit.
     */
    private String keyword;

    @Override
    public final void onSubmit(final String keyword) {
        this.keyword = keyword;
        this.listView.reload();
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putObject("keyword", this.keyword);
        jsonWrapper.putInt("start", 0);
        jsonWrapper.putInt("length", 100);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper findItem(final ArrayList list) {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putObject("keyword", this.keyword);
        // E.g. after 100 rows are loaded, the next request starts at 100 and asks for 100 more.
        jsonWrapper.putInt("start", list.size());
        jsonWrapper.putInt("length", 100);
        return jsonWrapper;
    }

    @Override
    public final String getSearchKeyword() {
        // A server action path, which the paged list uses as its source.
        return "/tlcysns/attention/findUser.action";
    }

    @Override
    public final String getListType() {
        return "information";
    }

    @Override
    public final void onItemClick2(final PullListContainer listHost, final ArrayList list, final int n, final ItemAdapter itemAdapter) {
        // Row n reads list entry n directly.
        final int int1 = ((JsonWrapper) list.get(n)).getInt("userid");
        if (!GroupInviteFragment.selectedUserIds.contains(int1)) {
            GroupInviteFragment.selectedUserIds.add(int1);
        } else {
            // Integer.valueOf makes this remove the id by value rather than treat it as an index.
            GroupInviteFragment.selectedUserIds.remove(Integer.valueOf(int1));
        }
        final FansSelectItem fansSelectItem = (FansSelectItem) itemAdapter;
        fansSelectItem.refreshCheckIcon();
    }

    @Override
    public final void refresh() {
        // Only a message is shown; the list is not reloaded.
        AppUtils.showToast(this.getActivity(), AppUtils.getString2((Context) this.getActivity(), R.string.wo_wssdxgnr_qsrgjzcs));
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new FansSelectItem(this.getActivity(), AppUtils.scaleWidth((Context) this.getActivity(), 202));
    }

    @Override
    public final void onButtonClick() {
        // Fired by the input bar's button; picks stay in the shared list after this screen closes.
        ActivityTransition.finishWithAnimation(this.getActivity());
    }

    @Override
    public final void onShow() {
        // Visibility callbacks from the paged list show and hide the loading indicator.
        showLoading();
    }

    @Override
    public final void onHide() {
        dismissLoading();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        final CommentInputBar messageDialog = new CommentInputBar(this.getActivity());
        messageDialog.setTitle(AppUtils.getString2((Context) this.getActivity(), R.string.wancheng));
        messageDialog.setInputText(AppUtils.getString2((Context) this.getActivity(), R.string.wo_zqbgzzss));
        messageDialog.setMargins(AppUtils.scaleWidth((Context) this.getActivity(), 100), 0, -1, AppUtils.scaleWidth((Context) this.getActivity(), 150));
        messageDialog.listener = this;
        // super.listView is the base class's list; this class's field of the same name is still
        // unassigned here and is set on the next line.
        super.listView.addView((ListBindable) messageDialog);
        (this.listView = new PagedListView(this.getActivity(), 1, this)).setMargins(0, listTop, -1, -1);
        this.listView.setItemClickListener(this);
        this.listView.setLoadListener(this);
        this.listView.setAdapterListener(this);
        this.listView.setDataSource(this);
        // This fragment is registered as click, load, adapter and data-source listener, so paging
        // requests and taps return here.
        this.contentContainer.addView((ListBindable) this.listView);
    }
}

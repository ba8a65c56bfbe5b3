/*
 * Keyword search over the follower list, used while picking people to invite. onSubmit stores the
 * keyword and reloads the PagedListView, which asks getCurrentItem for first-page parameters and
 * findItem for each next page, loading from the action path that getSearchKeyword returns. Tapping
 * a result toggles its user id in GroupInviteFragment.selectedUserIds, so picks made here count
 * when the invite screen's done button is pressed; the input bar's button only closes this screen.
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

public final class SearchFansFragment extends BaseListFragment implements AdapterDataListener, VisibilityListener, ListDataSource, CommentInputCallback, ItemClickListener2 {
    /**
     * A paged list separate from the base class's listView; this is the one that loads and shows
     * results.
     */
    PagedListView listView;
    /**
     * Null until the first submit; both page builders send whatever value it holds.
     */
    String keyword;

    @Override
    public final void onSubmit(final String keyword) {
        this.keyword = keyword;
        this.listView.reload();
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putObject("keyword", this.keyword);
        // The first page always starts at offset 0 and asks for 50 rows.
        jsonWrapper.putInt("start", 0);
        jsonWrapper.putInt("length", 50);
        return jsonWrapper;
    }

    @Override
    public final JsonWrapper findItem(final ArrayList list) {
        final JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putObject("keyword", this.keyword);
        // The offset is the count already loaded, e.g. after 50 rows the next request asks for
        // rows 50 to 99.
        jsonWrapper.putInt("start", list.size());
        jsonWrapper.putInt("length", 50);
        return jsonWrapper;
    }

    @Override
    public final String getSearchKeyword() {
        // The value returned is a server action path, which the paged list loads from.
        return "/tlcysns/attention/findFans.action";
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // The input bar goes into the base class's list view, while results go into the paged list
        // added in initViews.
        super.listView.setWidth(-1);
        final CommentInputBar messageDialog = new CommentInputBar(this.getActivity());
        // The bar's button uses the same string as the invite screen's done button and, through
        // onButtonClick, closes this screen.
        messageDialog.setTitle(AppUtils.getString2((Context) this.getActivity(), R.string.wancheng));
        messageDialog.setInputText(AppUtils.getString2((Context) this.getActivity(), R.string.wo_zqbfszss));
        messageDialog.setMargins(AppUtils.scaleWidth((Context) this.getActivity(), 100), 0, -1, AppUtils.scaleWidth((Context) this.getActivity(), 150));
        messageDialog.listener = this;
        super.listView.addView((ListBindable) messageDialog);
    }

    @Override
    public final String getListType() {
        return "information";
    }

    @Override
    public final void onItemClick2(final PullListContainer listHost, final ArrayList list, final int n, final ItemAdapter itemAdapter) {
        // Row n reads list entry n directly.
        final int int1 = ((JsonWrapper) list.get(n)).getInt("userid");
        if (GroupInviteFragment.selectedUserIds.contains(int1)) {
            GroupInviteFragment.selectedUserIds.remove(Integer.valueOf(int1));
        } else {
            GroupInviteFragment.selectedUserIds.add(int1);
        }
        final FansSelectItem fansSelectItem = (FansSelectItem) itemAdapter;
        fansSelectItem.refreshCheckIcon();
    }

    @Override
    public final void refresh() {
        // Only a message is shown; the list is not reloaded.
        AppUtils.showToast(this.getActivity(), AppUtils.getString2((Context) this.getActivity(), R.string.wo_wzdxgnr));
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new FansSelectItem(this.getActivity(), AppUtils.scaleWidth((Context) this.getActivity(), 202));
    }

    @Override
    public final void onButtonClick() {
        ActivityTransition.finishWithAnimation(this.getActivity());
    }

    @Override
    public final void onShow() {
        showLoading();
    }

    @Override
    public final void onHide() {
        dismissLoading();
    }

    @Override
    protected final void initViews() {
        super.initViews();
        (this.listView = new PagedListView(this.getActivity(), 1, this)).setMargins(0, listTop, -1, -1);
        this.listView.setItemClickListener(this);
        this.listView.setLoadListener(this);
        this.listView.setAdapterListener(this);
        this.listView.setDataSource(this);
        this.contentContainer.addView((ListBindable) this.listView);
    }
}

/*
 * Lets the user pick works from their own MV list and add them to an activity. A paged list loads
 * getMyMv.action with the activity id, and each tap toggles an id in selectedIds and the row's
 * check mark. With at least one id picked, the done button sends addActivtyMv.action through
 * MvSubmitCallback, which reads the ids, password and activity id back from this fragment. A load
 * error opens a dialog whose buttons and cancel are handled by separate callbacks.
 */
package com.ralnenix.common.huodong;

import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ErrorListener;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ListDataSource;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.DialogManager;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class MvSelectFragment extends BaseListFragment implements ListDataSource, ItemClickListener2, ErrorListener {
    /**
     * Read by every request this screen builds, so it must be set before the list loads or the
     * done button is pressed.
     */
    public int activityId;
    String idsText;
    /**
     * Whether this is zero decides which path SubmitFinishedCallback takes from the error dialog.
     */
    public int limitType;
    NetworkListLoader request;
    /**
     * Holds the picked MV ids as Integer objects in tap order; buildMvIds joins them in that
     * order.
     */
    ArrayList selectedIds;
    TitleButton submitBar;
    /**
     * Sent as pass_word with the submission; it stays empty unless a caller sets it.
     */
    public String password = "";
    PagedListView mvList;

    public MvSelectFragment() {
        showMore = true;
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        mainView.setTitle(AppUtils.getString2(getActivity(), R.string.tjzp));
    }

    @Override
    protected final void initMoreButton() {
        submitBar = new TitleButton(getActivity());
        submitBar.setText(getResources().getString(R.string.wancheng));
        submitBar.setOnClickListener(this);
        listView.addView(submitBar, 11);
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);
        // Does nothing when nothing is picked, which also keeps buildMvIds from running on an
        // empty list.
        if (view == this.submitBar.getView() && this.selectedIds.size() > 0) {
            // The request is kept in a field so that onDestroy can cancel it; a second tap
            // replaces the reference.
            this.request = new NetworkListLoader(getActivity(), "/tlcysns/activity/addActivtyMv.action", "");
            this.request.setListener(new MvSubmitCallback(this));
            this.request.onOpen();
        }
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        this.selectedIds = new ArrayList();
        this.mvList = new PagedListView(getActivity(), 0, this);
        this.mvList.setBounds(0, this.titleBarHeight, this.screenWidth, -1);
        this.mvList.setParamsProvider(this);
        this.mvList.setErrorListener(this);
        this.mvList.setItemClickListener(this);
        this.contentView.addChildWidget(this.mvList);
        this.mvList.loadData();
    }

    @Override
    public final JsonWrapper findItem(ArrayList list) {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("activity_id", this.activityId);
        return jsonWrapper;
    }

    @Override
    public final String getSearchKeyword() {
        return "/tlcysns/activity/getMyMv.action";
    }

    @Override
    public final String getListType() {
        return "content";
    }

    @Override
    public final JsonWrapper getCurrentItem() {
        JsonWrapper jsonWrapper = new JsonWrapper();
        jsonWrapper.putInt("activity_id", this.activityId);
        return jsonWrapper;
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new MvSelectItemView(this, getActivity(), AppUtils.getScreenWidth(getActivity()), AppUtils.scaleWidth(getActivity(), 195));
    }

    @Override
    public final void onError(String message) {
        // Skips the dialog when the screen is gone or closing, because the dialog needs a live
        // activity window.
        if (getActivity() != null && !getActivity().isFinishing()) {
            DialogManager dialogManager = new DialogManager(getActivity());
            dialogManager.showDialogWithButtons(message, AppUtils.getString2(getActivity(), R.string.activity_qlz), AppUtils.getString2(getActivity(), R.string.activity_shzs),
                    new SubmitFinishedCallback(this), new CancelAction(this));
            dialogManager.setOnCancelListener(new DialogCancelListener(this));
        }
    }

    @Override
    public final void onItemClick2(PullListContainer listContainer, ArrayList mItems, int position, ItemAdapter itemAdapter) {
        // Boxed to Integer so that remove below calls remove(Object) and drops the id itself, not
        // an index. For example, with selectedIds [7], a tap on the row with id 7 removes the
        // value 7 rather than looking for position 7.
        Integer mvId = ((JsonWrapper) mItems.get(position)).getInt("id");
        if (this.selectedIds.contains(mvId)) {
            this.selectedIds.remove(mvId);
            ((MvSelectItemView) itemAdapter).setChecked(false);
        } else {
            this.selectedIds.add(mvId);
            ((MvSelectItemView) itemAdapter).setChecked(true);
        }
    }

    /**
     * Joins the picked ids with commas, stores the result in idsText and returns it; at least one
     * id is needed. Tracing [12, 34]: the loop builds "null12,34," and the cut leaves "12,34".
     */
    public final String buildMvIds() {
        String actualIds = null;
        for (int i = 0; i < this.selectedIds.size(); i++) {
            actualIds = actualIds + this.selectedIds.get(i) + ",";
        }
        // the first id is appended to "null", so the first four characters and the trailing comma are cut off
        this.idsText = actualIds.substring(4, actualIds.length() - 1);
        return this.idsText;
    }

    @Override
    public final void onDestroy() {
        // Cancels a submission still in flight and frees the list before the base teardown.
        if (this.request != null) {
            this.request.cancelRequest();
        }
        if (this.mvList != null) {
            this.mvList.release();
        }
        super.onDestroy();
    }
}

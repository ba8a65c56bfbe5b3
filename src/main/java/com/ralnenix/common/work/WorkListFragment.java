/*
 * Shows the saved works in a pull list backed by WorkRepository. onCreate loads the works and
 * registers the fragment as the repository's listener. setupViews then builds the list panel,
 * which uses the fragment to create WorkItemView rows and to receive clicks. A tap opens
 * WorkPlayActivity on the whole list at the tapped index. A long press stores the work in
 * selectedWork and opens a confirm dialog, whose DeleteWorkListener deletes the work and leads
 * back to reloadWorks through onWorkChanged.
 */
package com.ralnenix.common.work;

import android.os.Bundle;

import com.ralnenix.common.activity.base.RefreshableFragment;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.ItemLongClickListener;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.common.ui.list.PullListPanel;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;

public final class WorkListFragment extends RefreshableFragment implements ViewHolderFactory, ItemClickListener2,
        ItemLongClickListener, RefreshListener {
    boolean hasLoaded = false;

    PullListPanel listView;
    ArrayList workList;
    WorkModel selectedWork;

    /**
     * Reloads the work list from database.
     */
    private void reloadWorks() {
        // The list is created lazily because onCreate can run before setupViews builds listView.
        if (workList == null) {
            workList = new ArrayList();
        }
        // The same list instance is refilled on each reload, and every call re-reads the database
        // through queryWorks.
        workList.clear();
        workList.addAll(WorkRepository.getInstance().queryWorks());
        if (listView != null) {
            listView.setData(workList);
        }
    }

    @Override
    public final void refresh2() {
        super.refresh2();
        // The toast appears only for a loaded but empty list; if the list was never created,
        // nothing is shown.
        if (workList != null && workList.size() == 0) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_nhmyzp_kqggyqb));
        }
    }

    @Override
    public final void onItemClick2(PullListContainer item, ArrayList itemList, int i, ItemAdapter adapter) {
        // The raw list is copied into a typed list, casting each element, because
        // WorkPlayActivity.launch takes WorkModel items.
        ArrayList<WorkModel> works = new ArrayList<WorkModel>();
        for (int i1 = 0; i1 < itemList.size(); ++i1) {
            works.add((WorkModel) itemList.get(i1));
        }
        WorkPlayActivity.launch(getActivity(), works, i);
    }

    @Override
    public final void onItemLongClick2(ArrayList list, int i) {
        selectedWork = (WorkModel) list.get(i);
        ConfirmDialog2 dialog = new ConfirmDialog2(getActivity());
        // The name is padded with a space on each side before it is formatted into the
        // confirmation message.
        dialog.setMessage(String.format(getActivity().getString(R.string.myhome_delete_song), " " + selectedWork.name + " "));
        dialog.setCancelListener(new DeleteWorkListener(this));
        dialog.show();
    }

    // --- RefreshListener implementation ---
    @Override
    public final void onWorkChanged() {
        reloadWorks();
    }

    @Override
    public final ItemAdapter createViewHolder() {
        return new WorkItemView(getActivity());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadWorks();
        // The repository keeps a single listener, so the most recently created fragment replaces
        // any earlier one.
        WorkRepository.getInstance().setListener(this);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        listView = new PullListPanel(getActivity(), this);
        listView.setFrame(0, 0, -1, -1);
        listView.setItemClickListener(this);
        listView.setItemLongClickListener(this);
        contentView.addChildWidget((ListBindable) listView);
    }

}

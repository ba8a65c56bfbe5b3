/*
 * Lists the user's works with checkboxes and exports the checked ones. The works come from
 * WorkRepository, wrapped as WorkSelection entries in one list shared with the list view and the
 * export task, and the repository calls back on change to reload it. Taps toggle an entry, and the
 * more button starts MvExportTask only when at least one entry is selected.
 */
package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener2;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ViewHolderFactory;
import com.ralnenix.common.work.RefreshListener;
import com.ralnenix.common.work.WorkModel;
import com.ralnenix.common.work.WorkRepository;
import com.ralnenix.common.work.WorkSelection;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class MvLibraryFragment extends BaseListFragment implements MvLibraryListener, ViewHolderFactory, ItemClickListener2, RefreshListener {
    int[] activeIconIds;
    int[] inactiveIconIds;
    boolean initialized;
    final int pageSize;
    /**
     * Filled in onCreate and refilled on each reload without being replaced, so the same list
     * object is kept.
     */
    ArrayList works;
    PagedListView worksAdapter;

    public MvLibraryFragment() {
        this.inactiveIconIds = new int[]{R.drawable.k30_w_sx_qx_wdj, R.drawable.k30_w_sx_fx_wdj, R.drawable.k30_w_sx_cc_wdj};
        this.activeIconIds = new int[]{R.drawable.k30_w_sx_qx_dj, R.drawable.k30_w_sx_fx_dj, R.drawable.k30_w_sx_cc_dj};
        // The id of the view the list ends above.
        this.pageSize = 10000;
        this.initialized = false;
        this.showMore = true;
    }

    /**
     * Wraps each WorkModel in a new WorkSelection and shows a toast when there are none.
     */
    private ArrayList wrapWorks(ArrayList data) {
        ArrayList output = new ArrayList();
        for (WorkModel work : (ArrayList<WorkModel>) data) {
            WorkSelection selection = new WorkSelection();
            selection.model = work;
            output.add(selection);
        }
        if (output.size() <= 0) {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.mv_dqmyydbz));
        }
        return output;
    }

    private void reloadWorks() {
        // Created on the first reload; later reloads clear and refill it.
        if (this.works == null) {
            this.works = new ArrayList();
        }
        this.works.clear();
        this.works.addAll(wrapWorks(WorkRepository.getInstance().queryWorks()));
        // The adapter is null until setupViews runs, so a reload from onCreate only fills the list.
        if (this.worksAdapter != null) {
            this.worksAdapter.setItems(this.works);
        }
    }

    @Override
    protected final void initMainView() {
        super.initMainView();
        this.mainView.setTitle(AppUtils.getString2(getActivity(), R.string.mv_dczp));
    }

    /**
     * When a download stops, asks the download controller to download that program again.
     */
    @Override
    public final void onDownloadStop(ProgramModel program) {
        DownloadController.getInstance(getActivity()).download(program);
    }

    @Override
    public final void onItemClick2(PullListContainer view, ArrayList dataList, int position, ItemAdapter itemAdapter) {
        // Flips the tapped entry's selected flag, then notifies the list to redraw.
        if (((WorkSelection) dataList.get(position)).selected) {
            ((WorkSelection) dataList.get(position)).selected = false;
        } else {
            ((WorkSelection) dataList.get(position)).selected = true;
        }
        this.worksAdapter.notifyDataChanged();
    }

    @Override
    public final void onWorkChanged() {
        // Called by WorkRepository, which this fragment registers with in onCreate.
        reloadWorks();
    }

    @Override
    public final ItemAdapter createViewHolder() {
        AppUtils.getScreenHeight(getActivity());
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        // Row height is 196/1080 of the screen width, 196 pixels on a 1080-wide screen.
        return new MvItemView(getActivity(), screenWidth, (screenWidth * 196) / 1080);
    }

    @Override
    protected final void initMoreButton() {
        super.initMoreButton();
        // 0 is View.VISIBLE; the base class's button serves as the export button.
        this.moreButton.setVisibility(0);
        this.moreButton.setText2(AppUtils.getString2(getActivity(), R.string.mv_daochu));
    }

    @Override
    protected final void onMoreClick() {
        super.onMoreClick();
        boolean flag = false;
        // Scans all entries so flag ends true if any one is selected; an empty list leaves it
        // false and shows the prompt.
        Iterator it = this.works.iterator();
        while (it.hasNext()) {
            flag = ((WorkSelection) it.next()).selected ? true : flag;
        }
        if (flag) {
            new MvExportTask(this).execute(new Void[0]);
        } else {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.work_qxzydcdzp));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadWorks();
        // From here on each repository change calls onWorkChanged.
        WorkRepository.getInstance().setListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        this.worksAdapter = new PagedListView(getActivity(), 1, this);
        // Offsets the list by the title bar height so it starts below the title bar.
        this.worksAdapter.setMargins(0, this.titleBarHeight, -1, -1);
        this.worksAdapter.setOnItemClickListener(this);
        // 2 is RelativeLayout.ABOVE: the list ends above the view whose id is pageSize.
        this.contentView.addChildWithTwoRules(this.worksAdapter, -1, -1, 2, this.pageSize);
    }
}

package com.ralnenix.common.mvlib;

import android.os.Bundle;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.PullListContainer;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.common.ui.list.ItemClickListener;
import com.ralnenix.common.ui.list.PagedListView;
import com.ralnenix.common.ui.list.ItemFactory;
import com.ralnenix.common.work.RefreshListener;
import com.ralnenix.common.work.WorkModel;
import com.ralnenix.common.work.WorkRepository;
import com.ralnenix.common.work.WorkSelection;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Lists the stored works as checkable rows and copies the checked ones into the export folder on a
 * background task.
 */
public final class MvLibraryFragment extends BaseListFragment implements MvLibraryListener, ItemFactory, ItemClickListener, RefreshListener {
    int[] activeIconIds;
    int[] inactiveIconIds;
    boolean initialized;
    final int pageSize;
    ArrayList works;
    PagedListView worksAdapter;

    public MvLibraryFragment() {
        this.inactiveIconIds = new int[]{R.drawable.k30_w_sx_qx_wdj, R.drawable.k30_w_sx_fx_wdj, R.drawable.k30_w_sx_cc_wdj};
        this.activeIconIds = new int[]{R.drawable.k30_w_sx_qx_dj, R.drawable.k30_w_sx_fx_dj, R.drawable.k30_w_sx_cc_dj};
        // The whole library is handed to the list as a single page, so every work loads at once.
        this.pageSize = 10000;
        this.initialized = false;
        this.autoRefresh = true;
    }

    /**
     * Wraps each WorkModel in an unchecked WorkSelection. When there are no works it still returns
     * the empty list, but shows a toast first.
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

    /**
     * Reuses the same list object instead of replacing it, so an adapter already holding
     * this.works sees the new contents. The list is cleared before it is refilled, so repeated
     * reloads never duplicate rows.
     */
    private void reloadWorks() {
        if (this.works == null) {
            this.works = new ArrayList();
        }
        this.works.clear();
        this.works.addAll(wrapWorks(WorkRepository.getInstance().queryWorks()));
        // The adapter is null until initViews runs, so a reload from onCreate only fills the list.
        if (this.worksAdapter != null) {
            this.worksAdapter.setItems(this.works);
        }
    }

    @Override
    protected final void showLoadingTip() {
        super.showLoadingTip();
        this.loadingTip.setText(AppUtils.getString2(getActivity(), R.string.mv_dczp));
    }

    @Override
    public final void onDownloadStop(ProgramModel program) {
        DownloadController.getInstance(getActivity()).download(program);
    }

    @Override
    public final void onItemClick(PullListContainer view, ArrayList dataList, int position, ItemAdapter itemAdapter) {
        if (((WorkSelection) dataList.get(position)).selected) {
            ((WorkSelection) dataList.get(position)).selected = false;
        } else {
            ((WorkSelection) dataList.get(position)).selected = true;
        }
        this.worksAdapter.refresh();
    }

    @Override
    public final void onWorkChanged() {
        reloadWorks();
    }

    @Override
    public final ItemAdapter createItem() {
        // The screen height is read but not used here.
        AppUtils.getScreenHeight(getActivity());
        int screenWidth = AppUtils.getScreenWidth(getActivity());
        // The row height scales with screen width from a 1080-wide design, so 196/1080 of the
        // width. On a 720-pixel screen that is 720*196/1080 = 130 pixels.
        return new MvItemView(getActivity(), screenWidth, (screenWidth * 196) / 1080);
    }

    @Override
    protected final void showExportStart() {
        super.showExportStart();
        this.exportTip.setButtonVisibility(0);
        this.exportTip.setText(AppUtils.getString2(getActivity(), R.string.mv_daochu));
    }

    /**
     * Exports only when at least one row is checked. Otherwise it shows a toast and starts no
     * task.
     */
    @Override
    protected final void exportSelected() {
        super.exportSelected();
        boolean flag = false;
        Iterator it = this.works.iterator();
        while (it.hasNext()) {
            // Keeps scanning after the first checked row, but once flag is true it stays true.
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
        // Works are loaded before this fragment registers for change callbacks.
        reloadWorks();
        WorkRepository.getInstance().setListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void initViews() {
        super.initViews();
        this.worksAdapter = new PagedListView(getActivity(), this);
        this.worksAdapter.setLayout(0, this.headerView, -1, -1);
        this.worksAdapter.setOnItemClickListener((ItemClickListener) this);
        // Page size 10000 matches pageSize, so the list does not page in practice.
        this.contentLayout.addList(this.worksAdapter, -1, -1, 2, this.pageSize);
    }
}

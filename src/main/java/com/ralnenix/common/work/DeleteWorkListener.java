/*
 * Runs as the confirm action for deleting a work. It removes the fragment's selected work through
 * WorkDao, and on success drops it from the repository's cached list and notifies the repository
 * listener. On failure it shows an error toast instead. In both cases it then shows a toast with
 * the work's name and reloads the fragment's list.
 */
package com.ralnenix.common.work;

import android.support.v4.app.FragmentActivity;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class DeleteWorkListener implements ConfirmAction {
    final WorkListFragment fragment;

    DeleteWorkListener(WorkListFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onAction() {
        WorkRepository repo = WorkRepository.getInstance();
        // selectedWork is set by the fragment's long-click handler before the dialog is shown, so
        // this action depends on that order.
        WorkModel work = fragment.selectedWork;
        FragmentActivity context = fragment.getActivity();

        boolean deleted = WorkDao.deleteWork(work);
        if (deleted) {
            repo.works.remove(work);
            repo.listener.onWorkChanged();
        } else {
            AppUtils.showToast(context, AppUtils.getString2(context, R.string.work_scsb_qshcs));
        }

        AppUtils.showToast(fragment.getActivity(),
                fragment.selectedWork.name + fragment.getString(R.string.localphonering_deleted));
        // onWorkChanged re-queries the database, so the fragment's list follows the stored rows
        // rather than the repository's in-memory list.
        fragment.onWorkChanged();
    }
}

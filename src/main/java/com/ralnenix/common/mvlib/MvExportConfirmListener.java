/*
 * Closes the export screen's activity with its finishing animation once the user confirms the
 * dialog shown after an export.
 */
package com.ralnenix.common.mvlib;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class MvExportConfirmListener implements ConfirmAction {
    final MvExportTask task;

    MvExportConfirmListener(MvExportTask task) {
        this.task = task;
    }

    @Override
    public final void onAction() {
        ActivityTransition.finishWithAnimation(this.task.fragment.getActivity());
    }
}

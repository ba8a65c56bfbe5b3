/*
 * Runs when the batch-delete confirmation is accepted: stops the download of every checked entry
 * in the fragment's list, then resets the select-all icon and flag.
 */
package com.ralnenix.common.mvlib;

import com.ralnenix.common.download.DownloadController;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.karaoke.pivot.ConfirmAction;

import java.util.ArrayList;

final class DeleteSelectedCallback
  implements ConfirmAction
{
  final DownloadedMvFragment fragment;
  final LabelView2[] views;
  
  DeleteSelectedCallback(DownloadedMvFragment fragment, LabelView2[] views)
  {
    this.fragment = fragment;
    this.views = views;
  }
  
  @Override
  public final void onAction()
  {
    // Loops over a copy, so the loop does not depend on fragment.items staying unchanged while
    // downloads are stopped.
    ArrayList snapshot = new ArrayList();
    snapshot.addAll(fragment.items);
    for (SelectionState state : (ArrayList<SelectionState>)snapshot)
    {
      if (state.checked) {
        DownloadController.getInstance(fragment.getActivity()).stopDownload(state.model);
      }
    }
    views[0].setBackgroundResource2(fragment.uncheckedIcons[0]);
    fragment.allSelected = false;
  }
}

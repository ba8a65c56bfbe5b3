/*
 * Confirm action for a delete dialog. It starts the delete request with a DeleteActivityCallback
 * built around this listener, then closes the dialog at once without waiting for the response.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.NetworkListLoader;

final class DeleteActivityListener implements ConfirmAction
{
  final ActivityDetailFragment page;
  final ConfirmDialog2 dialog;

  DeleteActivityListener(ActivityDetailFragment page, ConfirmDialog2 dialog)
  {
    this.page = page;
    this.dialog = dialog;
  }

  @Override
  public final void onAction()
  {
    NetworkListLoader deleteRequest = new NetworkListLoader(this.page.getActivity(), "/tlcysns/activity/delActivity.action", "");
    deleteRequest.setListener(new DeleteActivityCallback(this));
    deleteRequest.start();
    this.dialog.dismiss();
  }
}

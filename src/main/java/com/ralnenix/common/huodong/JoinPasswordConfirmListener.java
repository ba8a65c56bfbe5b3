/*
 * Confirm action for the password dialog that guards work submission. A match with activityInfo's
 * pass_word calls submitWork, which still applies its own status check, and then closes the
 * dialog.
 */
package com.ralnenix.common.huodong;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class JoinPasswordConfirmListener
  implements ConfirmAction
{
  final ActivityDetailPage page;
  final PasswordInputDialog dialog;

  JoinPasswordConfirmListener(ActivityDetailPage paramActivityDetailPage, PasswordInputDialog paramPasswordInputDialog)
  {
    this.page = paramActivityDetailPage;
    this.dialog = paramPasswordInputDialog;
  }

  @Override
  public final void onAction()
  {
    // Null input does nothing, and the dialog stays open.
    if (dialog.getInputText() != null)
    {
      if (this.page.activityInfo.getString("pass_word").equals(dialog.getInputText()))
      {
        this.page.submitWork();
        dialog.dismiss();
      }
      else
      {
        // A mismatch closes the dialog before the toast: empty input gets the R.string.live_qsrmm
        // message and any other input gets R.string.mima_cuowu.
        dialog.dismiss();
        if (TextUtils.isEmpty(dialog.getInputText()))
          AppUtils.showToast(this.page.getActivity(), AppUtils.getString2(this.page.getActivity(), R.string.live_qsrmm));
        else
          AppUtils.showToast(this.page.getActivity(), AppUtils.getString2(this.page.getActivity(), R.string.mima_cuowu));
      }
    }
  }
}

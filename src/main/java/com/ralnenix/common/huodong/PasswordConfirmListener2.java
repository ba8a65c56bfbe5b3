/*
 * Confirm action for the password dialog shown before joining. On a match it hides the keyboard,
 * closes the dialog and calls joinActivity.
 */
package com.ralnenix.common.huodong;

import android.text.TextUtils;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class PasswordConfirmListener2
  implements ConfirmAction
{
  final ActivityDetailPage page;
  final PasswordInputDialog dialog;

  PasswordConfirmListener2(ActivityDetailPage page, PasswordInputDialog dialog)
  {
    this.page = page;
    this.dialog = dialog;
  }

  @Override
  public final void onAction()
  {
    // equals is called on the stored password, which the page only uses when it is non-empty, so
    // null input counts as a mismatch.
    if (this.page.activityInfo.getString("pass_word").equals(this.dialog.getInputText()))
    {
      AppUtils.hideKeyboard(this.page.getActivity(), this.dialog.passwordInput);
      this.dialog.dismiss();
      this.page.joinActivity();
    }
    else
    {
      // On a mismatch the dialog stays open for another try, unlike the submit dialog, which
      // closes.
      AppUtils.hideKeyboard(this.page.getActivity(), this.dialog.passwordInput);
      if (TextUtils.isEmpty(this.dialog.getInputText()))
        AppUtils.showToast(this.page.getActivity(), AppUtils.getString2(this.page.getActivity(), R.string.live_qsrmm));
      else
        AppUtils.showToast(this.page.getActivity(), AppUtils.getString2(this.page.getActivity(), R.string.mima_cuowu));
    }
  }
}

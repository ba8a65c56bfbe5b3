/*
 * Cancel action for the password dialog shown before joining; it only closes the dialog, so
 * joinActivity is not called.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class PasswordCancelListener2
  implements ConfirmAction
{
  final ActivityDetailPage page;
  final PasswordInputDialog dialog;

  PasswordCancelListener2(ActivityDetailPage page, PasswordInputDialog dialog)
  {
    this.page = page;
    this.dialog = dialog;
  }

  @Override
  public final void onAction()
  {
    this.dialog.dismiss();
  }
}

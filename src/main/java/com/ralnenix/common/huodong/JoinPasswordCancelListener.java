/*
 * Cancel action for the password dialog shown before submitting a work; it only closes the dialog,
 * so the submit screen is not opened.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class JoinPasswordCancelListener
  implements ConfirmAction
{
  final ActivityDetailPage page;
  final PasswordInputDialog dialog;

  JoinPasswordCancelListener(ActivityDetailPage page, PasswordInputDialog dialog)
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

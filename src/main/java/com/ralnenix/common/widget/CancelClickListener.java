/*
 * Cancel-button handler for ConfirmDialog. It closes the dialog first, then runs the dialog's
 * cancel callback if one is set.
 */
package com.ralnenix.common.widget;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
		final ConfirmDialog dialog;
  
   CancelClickListener(ConfirmDialog paramConfirmDialog)
  {
    this.dialog = paramConfirmDialog;
  }
  
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    if (this.dialog.cancelCallback != null) {
      this.dialog.cancelCallback.onAction();
    }
  }
}

/*
 * Keeps the tip checkbox's drawable in step with its checked state, so the box image always
 * matches what isTipChecked reports.
 */
package com.ralnenix.karaoke.pivot;

import android.widget.CompoundButton;

// Swaps the checkbox drawable between on and off backgrounds on toggle.
final class TipCheckListener implements CompoundButton.OnCheckedChangeListener {
  final ConfirmDialog dialog;

  TipCheckListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      // The listener rewrites the drawable on every toggle because the drawable set in
      // ConfirmDialog does not follow the checked state by itself.
      dialog.tipCheckBox.setButtonDrawable(android.R.drawable.checkbox_on_background);
    } else {
      dialog.tipCheckBox.setButtonDrawable(android.R.drawable.checkbox_off_background);
    }
  }
}

/*
 * Removes the last masking asterisk from the visible field and tells Native to drop its last
 * stored key. On an empty field nothing happens, so Native is only asked to delete when a
 * character is shown.
 */
package com.calmeto.android.common.safe;

import android.view.View;

final class LetterBackspaceListener
  implements View.OnClickListener
{
  final SafeKeyboardActivity activity;
  
  LetterBackspaceListener(SafeKeyboardActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View v)
  {
    int len = this.activity.inputField.getText().length();
    if (len != 0)
    {
      String data = this.activity.inputField.getText().toString();
      this.activity.inputField.setText(data.substring(0, len - 1));
      this.activity.inputField.setSelection(this.activity.inputField.getText().length());
      Native.delInput();
    }
  }
}

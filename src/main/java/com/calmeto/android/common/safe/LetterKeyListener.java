/*
 * Handles a letter key press the same way as a digit key but sends key type 1: at maxLength
 * characters the press is ignored, otherwise an asterisk is shown and the real letter goes only to
 * Native.
 */
package com.calmeto.android.common.safe;

import android.view.View;
import android.widget.Button;

final class LetterKeyListener
  implements View.OnClickListener
{
  final SafeKeyboardActivity activity;
  
  LetterKeyListener(SafeKeyboardActivity activity)
  {
    this.activity = activity;
  }
  
  public final void onClick(View v)
  {
    boolean isAdd = true;
    String input = this.activity.inputField.getText().toString();
    if (input.length() == this.activity.maxLength) {
      isAdd = false;
    } else {
      input = input + "*";
      this.activity.inputField.setText(input);
      this.activity.inputField.setSelection(this.activity.inputField.length());
    }
    if (isAdd) {
      Native.addInput(((Button)v).getText().toString(), 1);
    }
  }
}

/*
 * Dispatches taps on the bottom row of function keys by comparing the button text with the
 * activity's functionLabels: letters, digits, normal and random rebuild the keyboard, and confirm
 * ends the activity. mode records which keyboard built the button (0 letters, 1 digits), so normal
 * and random act on that same keyboard.
 */
package com.calmeto.android.common.safe;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

final class FunctionKeyListener
  implements View.OnClickListener
{
  final SafeKeyboardActivity activity;
  final int mode;
  
  FunctionKeyListener(SafeKeyboardActivity activity, int keyboardMode)
  {
    this.activity = activity;
    this.mode = keyboardMode;
  }
  
  public final void onClick(View v)
  {
    Button b = (Button)v;
    if (b.getText().equals(this.activity.functionLabels[0]))
    {
      this.activity.setLetterMode(false, false, true);
    }
    else if (b.getText().equals(this.activity.functionLabels[1]))
    {
      this.activity.buildNumberPad(false);
    }
    else if (b.getText().equals(this.activity.functionLabels[2]))
    {
      if (this.mode == 0) {
        this.activity.setLetterMode(false, false, true);
      } else {
        this.activity.buildNumberPad(false);
      }
    }
    else if (b.getText().equals(this.activity.functionLabels[3]))
    {
      if (this.mode == 0) {
        this.activity.setLetterMode(false, true, true);
      } else {
        this.activity.buildNumberPad(true);
      }
    }
    else if (b.getText().equals(this.activity.functionLabels[4]))
    {
      // Confirm stores the entry under saveTag when the caller asked for saving, then returns its
      // length as "pwdLen" with result code 99 and closes the activity.
      Intent info = new Intent();
      if (this.activity.shouldSave) {
        Native.savePwd(this.activity.saveTag, "com/calmeto/android/common/crypto/TripleDes");
      }
      info.putExtra("pwdLen", Native.getPasswordLength(this.activity.saveTag));
      this.activity.setResult(99, info);
      this.activity.finish();
    }
  }
}

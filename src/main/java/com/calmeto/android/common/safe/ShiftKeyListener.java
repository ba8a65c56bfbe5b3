/*
 * Toggles letter case: it rebuilds the letter keyboard in the opposite case with the same
 * randomized flag and isSensitive false, so a shuffled layout keeps its order.
 */
package com.calmeto.android.common.safe;

import android.view.View;

final class ShiftKeyListener
  implements View.OnClickListener
{
  final SafeKeyboardActivity activity;
  final boolean uppercase;
  final boolean randomized;
  
  ShiftKeyListener(SafeKeyboardActivity activity, boolean isUpperCase, boolean isRand)
  {
    this.activity = activity;
    this.uppercase = isUpperCase;
    this.randomized = isRand;
  }
  
  public final void onClick(View v)
  {
    this.activity.setLetterMode(!this.uppercase, this.randomized, false);
  }
}

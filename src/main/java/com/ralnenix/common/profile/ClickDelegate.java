/*
 * Click listener that sends every click, whatever the view, to the owning fragment's
 * sendVerifyCode.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
   ClickDelegate(VerifyCodeFragment3 owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      this.owner.sendVerifyCode();
   }

   final VerifyCodeFragment3 owner;
}

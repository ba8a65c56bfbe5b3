/*
 * Handles the reply to a verification-code request made by VerifyCodeFragment3, which sends either
 * the email address or the phone number depending on isMail. Both outcomes clear the fragment's
 * sending flag and dismiss its loading indicator. Success also shows a toast for the chosen
 * channel, recolours the code box and resend button, and starts the fragment's timer.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class VerifyCodeCallback
  implements ActionListener
{
  final VerifyCodeFragment3 owner;
  
  VerifyCodeCallback(VerifyCodeFragment3 paramVerifyCodeFragment)
  {
    this.owner = paramVerifyCodeFragment;
  }
  
  @Override
  public final void onError2(String paramString)
  {
    // sending is cleared on errors too, so a failed request does not leave the flag set.
    this.owner.sending = false;
    this.owner.dismissLoading();
    AppUtils.showToast(this.owner.getActivity(), paramString);
  }
  
  @Override
  public final void onResponse(Object paramObject, String paramString)
  {
    this.owner.sending = false;
    this.owner.dismissLoading();
    if (this.owner.isMail) {
      AppUtils.showToast(this.owner.getActivity(), "验证码已发送到你的邮箱!");
    } else {
      AppUtils.showToast(this.owner.getActivity(), "验证码已发送到你的手机!");
    }
    this.owner.codeBox.setBackgroundColor(AppUtils.getColor2(this.owner.getActivity(), R.color.black));
    this.owner.resendButton.setTextColor(AppUtils.getColor2(this.owner.getActivity(), R.color.black));
    this.owner.timer.start();
  }
  
  @Override
  public final com.ralnenix.karaoke.utils.JsonWrapper createEmptyParams()
  {
    return null;
  }
  
  @Override
  public final com.ralnenix.karaoke.utils.JsonWrapper createParams()
  {
    JsonWrapper localJsonWrapper = new JsonWrapper();
    if (this.owner.isMail)
    {
      localJsonWrapper.putObject("email", this.owner.mailNum);
    }
    else
    {
      localJsonWrapper.putObject("phoneNum", this.owner.phoneNum);
      // Phone requests always carry the +86 country code, and every request sends type 1.
      localJsonWrapper.putObject("country", "+86");
    }
    localJsonWrapper.putInt("type", 1);
    return localJsonWrapper;
  }
  
  @Override
  public final void onFinish() {}
}

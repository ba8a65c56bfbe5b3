/*
 * Logs the user out once they confirm the dialog opened by MineActivity.onExitLogin. It clears the
 * in-memory and stored login state and unlinks the four share platforms. It then notifies the
 * page's listener and redraws the page in the logged-out state.
 */
package com.ralnenix.common.profile;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnenix.common.share.ShareHelper;
import com.ralnenix.karaoke.model.UserInfo;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppSettings;

final class LogoutCallback
  implements ConfirmAction
{
  final MineActivity owner;
  
  LogoutCallback(MineActivity paramMineActivity)
  {
    this.owner = paramMineActivity;
  }
  
  @Override
  public final void onAction()
  {
    AppSettings.login = false;
    AppSettings.settingsModel = new UserInfo();
    com.ralnenix.karaoke.utils.AppSettings.setUserId(this.owner.getActivity(), 0);
    com.ralnenix.karaoke.utils.AppSettings.setConfigToken(this.owner.getActivity(), "");
    com.ralnenix.karaoke.utils.AppSettings.initialize(this.owner.getActivity());
    // login is already false here, so setNotifyVisible hides the badge whatever its argument.
    this.owner.setNotifyVisible(false);
    
    ShareHelper.removeAccount2(this.owner.getActivity(), SinaWeibo.NAME);
    ShareHelper.removeAccount2(this.owner.getActivity(), QZone.NAME);
    ShareHelper.removeAccount2(this.owner.getActivity(), TencentWeibo.NAME);
    ShareHelper.removeAccount2(this.owner.getActivity(), Wechat.NAME);
    com.ralnenix.karaoke.utils.AppSettings.clearSns(this.owner.getActivity());
    com.ralnenix.karaoke.utils.AppSettings.setFlagValue(0);
    com.ralnenix.karaoke.utils.AppSettings.setCurrentToken(null);
    
    // listener is not null-checked, so setListener must have been called on the owner before this
    // runs.
    this.owner.listener.performAction();
    this.owner.updateLoginState();
  }
}

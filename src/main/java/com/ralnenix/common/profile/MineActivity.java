/*
 * Builds the "mine" tab: a header view with login, home and logout actions, a title button for the
 * user's own information, and a menu whose item clicks open other pages. Most menu items and the
 * title button are usable only when AppSettings.login is set; logged-out taps go to the login page
 * instead. The badge methods also read login state, so updateLoginState, setNotifyVisible and
 * updateMsgCount must run again whenever login changes, as LogoutCallback and onResume do.
 */
package com.ralnenix.common.profile;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.events.ChatOpener;
import com.ralnenix.common.community.FriendCircleActivty;
import com.ralnenix.common.group.MyGroupsActivity;
import com.ralnenix.common.me.store.StoreActivity;
import com.ralnenix.common.notification.MsgListActivity;
import com.ralnenix.common.notification.NotificationManager;
import com.ralnenix.common.setting.GeneralSettingActivity;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.yuenan.YueNanMainActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.google.zxing.client.android.CaptureActivity;

public final class MineActivity extends BaseListFragment
  implements OnExitLoginListener, MeActionListener
{
  /**
   * Set through setListener and read directly by LogoutCallback after logout.
   */
  MineActionListener listener;
  private TitleButton titleBar;
  private MePageView header;
  
  public MineActivity()
  {
    this.showBack = false;
    this.showMore = true;
  }
  
  /**
   * Shows the title button only while logged in; 0 and 8 are Android's VISIBLE and GONE values.
   */
  final void updateLoginState()
  {
    if (AppSettings.login)
    {
      this.header.setLoggedIn(true);
      this.titleBar.setVisibility(0);
    }
    else
    {
      this.header.setLoggedIn(false);
      this.titleBar.setVisibility(8);
    }
  }
  
  private void openLogin()
  {
    ActivityTransition.startWithAnimation(getActivity(), new Intent(getActivity(), LoginActivity.class));
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    this.mainView.setText(getActivity().getResources().getString(R.string.home_mine_page));
  }
  
  @Override
  public final void onMoreItemClick(int paramInt)
  {
    // Cases 0 to 4 and 11 need a login and fall back to the login page. Cases 5, 6, 7 and 10 open
    // without one, and any other index, such as 8 or 9, does nothing.
    switch (paramInt)
    {
    case 0: 
      if (AppSettings.login) {
        MsgListActivity.start(getActivity());
      } else {
        openLogin();
      }
      break;
    case 1: 
      if (!AppSettings.login) {
    	  openLogin();
      } else {
    	  MyAccountActivity.start(getActivity());
      }
      break;
    case 2: 
      if (AppSettings.login) {
    	  MyGroupsActivity.start(getActivity(), AppSettings.settingsModel.getUserId());
      } else {
    	  openLogin();
      }
      break;
    case 3: 
      if (AppSettings.login) {
    	  FriendCircleActivty.start(getActivity());
      } else {
    	  openLogin();
      }
      break;
    case 4: 
      if (AppSettings.login) {
    	  FindFriendsActivity.start(getActivity());
      } else {
    	  openLogin();
      }
      break;
    case 5: 
    	StoreActivity.start(getActivity());
      break;
    case 6: 
    	CaptureActivity.start(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_sys));
      break;
    case 7: 
    	GeneralSettingActivity.start(getActivity());
      break;
    case 10: 
    	YueNanMainActivity.launch(getActivity());
      break;
    case 11: 
      if (AppSettings.login) {
    	  HuaweiGiftActivity.start(getActivity());
      } else {
        openLogin();
      }
      break;
    }
  }
  
  public final void setListener(MineActionListener paramMineActionListener)
  {
    this.listener = paramMineActionListener;
  }
  
  public final void setNotifyVisible(boolean paramBoolean)
  {
    // The badge is shown only when logged in and paramBoolean is true; with no badge view nothing
    // happens.
    if (this.header.firstBadge != null) {
      if (!AppSettings.login)
      {
        this.header.firstBadge.setShown(false);
        return;
      }
      if (paramBoolean) {
        this.header.firstBadge.setShown(true);
      } else {
        this.header.firstBadge.setShown(false);
      }
    }
  }
  
  public final void setRedDotVisible(boolean paramBoolean)
  {
    // Unlike the notify badge, this one does not depend on login state.
    if (this.header.secondBadge != null) {
      if (paramBoolean) {
        this.header.secondBadge.setShown(true);
      } else {
        this.header.secondBadge.setShown(false);
      }
    }
  }
  
  /**
   * Returns true only when the count badge is actually shown: the user is logged in, the badge
   * view and NotificationManager exist, and the count is positive. For example, 3 shows "3" and
   * returns true, 0 hides the badge and returns false, and a logged-out user always gets a hidden
   * badge and false.
   */
  public final boolean updateMsgCount(int paramInt)
  {
    if ((!AppSettings.login) && (this.header.headerTag != null))
    {
      this.header.headerTag.setShown(false);
      return false;
    }
    if ((this.header.headerTag != null) && (NotificationManager.getInstance(getActivity()) != null))
    {
      if (paramInt > 0)
      {
        this.header.headerTag.setShown(true);
        this.header.headerTag.setText("" + paramInt);
        return true;
      }
      this.header.headerTag.setShown(false);
      return false;
    }
    return false;
  }
  
  @Override
  public final void onExitLogin()
  {
	  // Logout itself happens in LogoutCallback, and only after the user confirms this dialog.
	  AppUtils.showMessageDialog(getActivity(), AppUtils.getString2(getActivity(), R.string.wo_qdyzxdl), new LogoutCallback(this));
  }
  
  @Override
  public final void onLoginClick()
  {
	  openLogin();
  }
  
  @Override
  public final void onHomeClick()
  {
  	ChatOpener.openHomePage(getActivity(), AppSettings.settingsModel.getUserId(), AppSettings.settingsModel.getNickName());
  }
  
  @Override
  protected final void initMoreButton()
  {
    this.titleBar = new TitleButton(getActivity());
    this.titleBar.setIcon(R.drawable.k30_title_w_ewm);
    this.titleBar.setText(AppUtils.getString2(getActivity(), R.string.wo_wdzl));
    this.titleBar.setOnClickListener(this);
    // Hidden at first; updateLoginState shows it once a login is known.
    this.titleBar.setVisibility(8);
    this.listView.addChild(this.titleBar, 11);
  }
  
  @Override
  public final void onClick(View paramView)
  {
    if (this.titleBar.getView() == paramView) {
      MyInformationsActivity.start(getActivity());
    } else {
      super.onClick(paramView);
    }
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Only the logged-in state is refreshed here; the logged-out layout is applied by setupViews
    // and by LogoutCallback.
    if (AppSettings.login)
    {
      updateLoginState();
      this.header.refreshUserInfo();
    }
  }
  
  @Override
  protected final void setupViews()
  {
    super.setupViews();
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    this.header = new MePageView(getActivity());
    this.header.setListener(this);
    this.header.setExitLoginListener(this);
    // The header is offset by the title bar height so it starts below the title bar.
    localLayoutParams.topMargin = this.titleBarHeight;
    this.contentView.addView(this.header.getView(), localLayoutParams);
    // Both calls show the unread count.
    updateMsgCount(NotificationManager.getInstance(getActivity()).getUnreadCount());
    updateMsgCount(NotificationManager.getInstance(getActivity()).getUnreadCount());
    // Badge visibility follows the notification connection state. updateLoginState then shows or
    // hides the header's logged-in view and the title button to match login.
    setNotifyVisible(NotificationManager.getInstance(getActivity()).isConnected());
    updateLoginState();
  }

}

/*
 * Shows one activity's detail screen: setupViews builds a scroll container and the info request,
 * onResume starts that request while needRefresh is set, and onResponse rebuilds the whole content
 * from the returned JSON. The content is an intro card, two action buttons, the introduction text,
 * and two stacked comment views. CommentCarouselTask then rotates the comment views, sharing the
 * handler, comments and carouselIndex fields, which showComments resets. Clicks on the buttons, on
 * the title-bar more button and in the list dialog it opens branch on login state, on whether the
 * viewer's user id equals the activity's userid, and on is_pass and pass_word to ask for a
 * password first. setupViews has to run before onResume, because onResume starts infoRequest and
 * onResponse writes into contentLayout.
 */
package com.ralnenix.common.huodong;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.ralnenix.common.activity.base.BaseListFragment;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.notification.MsgDetailActivity;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.ScrollContainer;
import com.ralnenix.common.ui.list.IconButton;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.ActivityTransition;
import com.ralnenix.karaoke.utils.AppSettings;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.kalaok.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class ActivityDetailPage extends BaseListFragment
  implements ActivityDataListener, ActionListener, ItemClickListener
{
  /**
   * onActivityResult treats this code as a return from login: it re-sends infoRequest with an
   * ActivityInfoCallback that refreshes only the comments.
   */
  public static int REQUEST_LOGIN_RESULT = 10259;
  /**
   * For this code, a result of 1001 reads showNum from the returned intent and reloads the whole
   * page through infoRequest.
   */
  public static int REQUEST_WORK_RESULT = 10258;
  /**
   * Starts true so the first onResume loads the info; onResume clears it after one load, so later
   * resumes do not reload on their own.
   */
  public boolean needRefresh = true;
  /**
   * Used as the title-bar text in initMainView.
   */
  public String shareText;
  /**
   * Sent as activity_id by the info, collect and work requests and passed to the friend-work,
   * limit and cancel screens; it stays 0 until a caller sets it.
   */
  public int activityId = 0;
  /**
   * Null until the first response; onMoreClick and the join button check for null before reading
   * it.
   */
  JsonWrapper activityInfo;
  CommentCard introCard;
  ActivityHeaderView announceView;
  LabelView introText;
  ActivityHeaderView commentTitleView;
  /**
   * Holds two views after onResponse: index 0 is shown first and index 1 starts hidden in the same
   * slot.
   */
  CommentHeaderView[] commentViews;
  /**
   * Comment entries from comment_list, read by the carousel by index.
   */
  ArrayList comments;
  String introduction;
  String startTime;
  /**
   * Whole days from start_time to end_time, computed in onResponse and passed to the cancel
   * screen.
   */
  int daysLeft;
  /**
   * When it is 3, error toasts are suppressed here and in ActivityInfoCallback.
   */
  int showNum;
  ContainerView headerView;
  ContainerView contentLayout;
  /**
   * Index into comments of the comment currently shown; showComments sets it back to 0.
   */
  int carouselIndex = 0;
  Handler handler = new Handler();
  /**
   * One shared instance, so removeCallbacks in showComments and onDestroy cancels the run that the
   * task re-posts itself.
   */
  Runnable carouselTask = new CommentCarouselTask(this);

  public ActivityDetailPage()
  {
    this.showBack = true;
    this.showMore = true;
  }

  /**
   * Whole days from startTime to endTime, or 0 if either date cannot be parsed.
   */
  private static int daysBetween(String endTime, String startTime)
  {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    int days = 0;

    try
    {
      Date date = sdf.parse(AppUtils.formatDate((Object) startTime));
      // The millisecond gap is divided by 86,400 and then by 1,000, truncating toward zero: a gap
      // of 36 hours is 129,600,000 ms, which gives 1 day, and an end before the start gives a
      // negative count.
      days = (int)((sdf.parse(AppUtils.formatDate((Object) endTime)).getTime() - date.getTime()) / 86400L / 1000L);
    }
    catch (ParseException e)
    {
      e.printStackTrace();
    }
    return days;
  }

  /**
   * Opens the join screen with the id, name and start time from activityInfo, plus a flag that is
   * true only when the viewer created the activity; activityInfo must already be loaded.
   */
  final void joinActivity()
  {
    int i = this.activityInfo.getInt("activity_id");
    String startTime = this.activityInfo.getString("start_time");
    String activityName = this.activityInfo.getString("activity_name");
    ActivityJoinActivity.start(getActivity(), i, activityName, startTime, this.activityInfo.getInt("userid") == AppSettings.settingsModel.getUserId());
  }

  /**
   * Status 2 shows a dialog and stops; any other status opens the submit screen with activityId,
   * the stored pass_word and limit_type.
   */
  final void submitWork()
  {
    if (this.activityInfo.getInt("status") == 2)
      AppUtils.showOkDialog(getActivity(), "活动已结束");
    else
      ActivitySubmitWorkActivity.start(getActivity(), this.activityId, this.activityInfo.getString("pass_word"), this.activityInfo.getInt("limit_type"));
  }

  @Override
  protected final void initMainView()
  {
    super.initMainView();
    // The title is null if no caller set shareText before the view was built.
    this.mainView.setTitle(this.shareText);
  }

  /**
   * Positions come from the list dialog opened by onMoreClick. Positions 0 to 2 always need a
   * login, and startIfLoggedOut returning true means the login screen was opened and the click
   * ends there. At positions 3 and 4 the owner gets invite and cancel, and other users open the
   * message screen titled with R.string.ju_bao; at position 3 that path skips the login check.
   * Positions above 4 do nothing.
   */
  @Override
  public final void onItemClick(int position) {
    if (position == 0)
    {
      if (LoginActivity.startIfLoggedOut(getActivity()))
        return;
      NetworkListLoader mNetworkListLoader_collect = new NetworkListLoader(getActivity(), "/tlcysns/activity/collectActivity.action", "");
      mNetworkListLoader_collect.setListener(new CollectCallback(this));
      mNetworkListLoader_collect.start();
    }
    else
    {
      if (position == 1)
      {
        if (LoginActivity.startIfLoggedOut(getActivity()))
          return;
        ActivityFriendWorkActivity.start(getActivity(), this.activityId);
      }
      else
      {
        if (position == 2)
        {
          if (LoginActivity.startIfLoggedOut(getActivity()))
            return;
          ActivityWorkLimitActivity.start(getActivity(), this.activityId);
        }
        else
        {
          if (position == 3)
          {
            if (this.activityInfo.getInt("userid") == AppSettings.settingsModel.getUserId())
            {
              if (LoginActivity.startIfLoggedOut(getActivity()))
                return;
              NetworkListLoader mNetworkListLoader_invite = new NetworkListLoader(getActivity(), "/tlcysns/activity/inviteTLFriend.action", "");
              mNetworkListLoader_invite.setListener(new InviteCallback(this));
              mNetworkListLoader_invite.start();
            }
            else
            {
              MsgDetailActivity.start(getActivity(), 52902866, AppUtils.getString2(getActivity(), R.string.ju_bao));
            }
          }
          else
          {
            if (position == 4)
            {
              if (LoginActivity.startIfLoggedOut(getActivity()))
                return;
              if (this.activityInfo.getInt("userid") == AppSettings.settingsModel.getUserId())
              {
                // The start time, introduction and daysLeft come from the values cached in
                // onResponse; the remaining arguments are read fresh from activityInfo.
                ActivityCancelActivity.start(getActivity(), this.activityId, this.activityInfo.getString("activity_name"), this.activityInfo.getString("logo_url"), this.startTime, this.introduction, this.activityInfo.getInt("is_pass"), this.activityInfo.getInt("scores_type"), this.activityInfo.getInt("limit_count"), this.daysLeft, this.activityInfo.getInt("limit_type"), this.activityInfo.getInt("limit_uptype"));
              } else
              {
                MsgDetailActivity.start(getActivity(), 52902866, AppUtils.getString2(getActivity(), R.string.ju_bao));
              }
            }
          }
        }
      }
    }
  }

  /**
   * Copies comment_list into a new list. With at least one comment, view 0 shows the first one and
   * the carousel is rescheduled 5 s out. With none, both views are blanked and nothing is posted:
   * a pending run then moves carouselIndex to 1, resets it to 0 because the size is 0, and stops
   * without re-posting.
   */
  public final void showComments(JsonWrapper info)
  {
    this.carouselIndex = 0;
    JsonWrapper[] list = info.getArray("comment_list");
    this.comments = new ArrayList();

    for (int i = 0; i < list.length; i++)
    {
      this.comments.add(list[i]);
    }
    if (this.comments.size() > 0)
    {
      this.commentViews[0].bindReply((JsonWrapper)this.comments.get(0));
      // keep a single carousel running when the comments are shown again
      this.handler.removeCallbacks(this.carouselTask);
      this.handler.postDelayed(this.carouselTask, 5000L);
    }
    else {
      for (int j = 0; j < 2; j++)
      {
        CommentHeaderView commentView = this.commentViews[j];
        commentView.avatarView.clear();
        commentView.avatarView.setImageDrawable((Drawable) null);
        commentView.contentView.setText("");
        commentView.nickView.setText("");
        commentView.timeView.setText("");
        commentView.repView.setText("");
      }
    }
  }
  /**
   * Main listener for infoRequest: stores the response and caches introduction, start_time and the
   * day count, then rebuilds every child of contentLayout and ends with showComments.
   */
  @Override
  public final void onResponse(Object result, String message) {
    dismissLoading();
    this.activityInfo = ((JsonWrapper)result);
    this.introduction = this.activityInfo.getString("introduction");
    this.startTime = this.activityInfo.getString("start_time");
    this.daysLeft = daysBetween(this.activityInfo.getString("end_time"), this.startTime);

    // drop the views of an earlier response before building them again
    this.contentLayout.removeAllChildren();

    // The card's top and height both use a width scaled from 813, which places the button row
    // below it.
    this.introCard = new CommentCard(getActivity(), this.activityInfo, AppUtils.scaleWidth((Context) getActivity(), 813));
    this.introCard.setMargins(0, 0, -1, AppUtils.scaleWidth((Context) getActivity(), 813));
    this.contentLayout.addView((ListBindable) this.introCard);

    // The two buttons share row 835 and are 508 wide at x 24 and 547: 24 + 508 = 532 leaves a
    // 15-unit gap. Their view ids 100 and 101 are what onClick matches.
    IconButton mIntoActBtn = new IconButton(getActivity(), 508, 135);
    mIntoActBtn.setScaledLayout(24, 835, 508, 135);
    mIntoActBtn.setViewId(100);
    mIntoActBtn.setOnClickListener(this);
    mIntoActBtn.setIcon(R.drawable.k30_sq_fs_wdj, 88, 30, 105, 85);
    mIntoActBtn.setLabel(getResources().getString(R.string.intoActivity), 210, 0, 323, 135);
    mIntoActBtn.setTextStyle(16, 57, getActivity().getResources().getColor(R.drawable.blue));
    mIntoActBtn.setBackgroundColor(-1);
    this.contentLayout.addView((ListBindable) mIntoActBtn);
    IconButton mSubmitWorkBtn = new IconButton(getActivity(), 508, 135);
    mSubmitWorkBtn.setScaledLayout(547, 835, 508, 135);
    mSubmitWorkBtn.setViewId(101);
    mSubmitWorkBtn.setOnClickListener(this);
    mSubmitWorkBtn.setIcon(R.drawable.k30_sq_tjzp, 102, 30, 79, 78);
    mSubmitWorkBtn.setLabel(getResources().getString(R.string.commitWork), 185, 0, 323, 135);
    mSubmitWorkBtn.setTextStyle(16, 57, getActivity().getResources().getColor(R.drawable.blue));
    mSubmitWorkBtn.setBackgroundColor(-1);
    this.contentLayout.addView((ListBindable) mSubmitWorkBtn);
    // The announcement header starts at a scaled 988 and spans the full screen width.
    this.announceView = new ActivityHeaderView(this, getActivity(), AppUtils.getString2(getActivity(), R.string.hd_gg), AppUtils.scaleWidth((Context) getActivity(), 988), AppUtils.getScreenWidth(getActivity()));
    this.contentLayout.addView((ListBindable) this.announceView);
    String str = this.introduction;
    this.introText = new LabelView(getActivity());
    // This id is the anchor that commentTitleView is placed against by addViewRelativeTo.
    this.introText.setViewId(654789);
    // The text starts at the header's bottom edge, so it follows the header directly.
    this.introText.setMargins(0, this.announceView.getBottomY(), -1, -2);
    this.introText.setMinHeight(AppUtils.scaleWidth((Context) getActivity(), 360));
    this.introText.setBackgroundColor(-1);
    this.introText.setText(str);
    this.introText.setTextColor(-16777216);
    this.introText.setPadding(10, 10, 10, 10);
    this.contentLayout.addView(this.introText);
    this.commentTitleView = new ActivityHeaderView(this, getActivity(), AppUtils.getString2(getActivity(), R.string.zuixin_pl), AppUtils.scaleWidth((Context) getActivity(), 186), -1);

    this.commentTitleView.setViewId(789456);
    this.commentTitleView.setScaledLayout(0, 0, -1, 92);
    this.contentLayout.addViewRelativeTo(this.commentTitleView, -1, 3, this.introText.getViewId());
    this.commentViews = new CommentHeaderView[2];
    for (int i = 0; i < this.commentViews.length; i++)
    {
      // Each comment view receives the whole activityInfo and a scaled height of 200; both are
      // anchored to the same title id.
      this.commentViews[i] = new CommentHeaderView(getActivity(), AppUtils.scaleWidth((Context) getActivity(), 200), this.activityInfo);
      this.commentViews[i].setScaledLayout(0, 0, -1, 200);
      this.contentLayout.addViewRelativeTo(this.commentViews[i], -1, 3, this.commentTitleView.getViewId());
      this.commentViews[i].setBackgroundColor(-1);
    }

    // both comment views share one slot; the carousel fades between them
    this.commentViews[1].setVisible(false);

    showComments(this.activityInfo);
  }

  /**
   * Loading is always dismissed; the toast is skipped only when showNum is 3.
   */
  @Override
  public final void onError2(String message) {
    dismissLoading();
    if (this.showNum != 3)
      AppUtils.showToast(getActivity(), message);
  }

  @Override
  public final void onFinish()
  {
  }

  /**
   * Parameters for infoRequest: activity_id and a length of 20, identical to createEmptyParams.
   */
  @Override
  public final JsonWrapper createParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.activityId);
    params.put("length", 20);
    return params;
  }

  @Override
  public final JsonWrapper createEmptyParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.activityId);
    params.put("length", 20);
    return params;
  }

  public final void refresh()
  {
  }

  @Override
  public final void goBack()
  {
    // Closes the host activity with no transition animation.
    ActivityTransition.finishWithoutAnimation(getActivity());
  }

  @Override
  protected final void initMoreButton()
  {
    // The click listener goes on this 160-wide container rather than on the icon, so onClick
    // compares the clicked view with headerView.getView().
    this.headerView = new ContainerView(getActivity());
    this.headerView.setScaledSize(160, -1);
    this.moreButton = new AsyncImageView(getActivity(), 102, 102);
    this.headerView.setOnClickListener(this);
    this.moreButton.setBackgroundResource(R.drawable.k30_zb_pm_gd);
    this.headerView.addViewWithRule(this.moreButton, 13);

    this.listView.addViewWithRules(this.headerView, 11, 15);
  }

  /**
   * Does nothing until the first response has arrived. Owners get the doing_home_pager_dialog
   * entries and other users get end_home_pager_dialog; because this page is passed as the
   * listener, the chosen position comes back to onItemClick.
   */
  @Override
  protected final void onMoreClick()
  {
    super.onMoreClick();
    if (this.activityInfo != null)
    {
      if (this.activityInfo.getInt("userid") == AppSettings.settingsModel.getUserId())
        AppUtils.showListDialog(getActivity(), this.getResources().getStringArray(R.array.doing_home_pager_dialog), this);
      else
        AppUtils.showListDialog(getActivity(), this.getResources().getStringArray(R.array.end_home_pager_dialog), this);
    }
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_WORK_RESULT)
    {
      if (resultCode == 1001)
      {
        this.showNum = data.getIntExtra("showNum", 0);
        showLoading();
        this.infoRequest.start();
      }
    }
    else if (requestCode == REQUEST_LOGIN_RESULT)
    {
      // infoRequest keeps this new listener, so every later start goes to ActivityInfoCallback
      // rather than onResponse and refreshes only activityInfo and the comments.
      this.infoRequest.setListener(new ActivityInfoCallback(this));
      this.infoRequest.start();
    }
  }

  /**
   * For view 100 (join), a password dialog comes first only when is_pass is 2 and pass_word is
   * non-empty. View 101 (submit) needs a login. The owner, or any user when is_pass parsed from
   * its string is not 1, goes straight to the status check: status 0 shows a toast, and otherwise
   * submitWork applies its own status-2 check. Anyone else gets a password dialog whose confirm
   * action calls submitWork.
   */
  @Override
  public final void onClick(View view)
  {
    super.onClick(view);
    if (view == this.headerView.getView())
    {
      onMoreClick();
    }
    else if (view.getId() == 100)
    {
      if (this.activityInfo != null)
      {
        if (this.activityInfo.getInt("is_pass") == 2 && !TextUtils.isEmpty(this.activityInfo.getString("pass_word")))
        {
          PasswordInputDialog dialog = new PasswordInputDialog(getActivity());
          dialog.setDefaultText(AppUtils.getString2(getActivity(), R.string.xysrmima));
          dialog.disableCancel();
          dialog.setButtonListeners(new PasswordConfirmListener2(this, dialog), new PasswordCancelListener2(this, dialog));
          dialog.show();
        }
        else
        {
          joinActivity();
        }
      }
    }
    else
    {
      if (view.getId() == 101)
      {
        if (LoginActivity.startIfLoggedOut(getActivity()))
          return;
        if ((this.activityInfo != null && this.activityInfo.getInt("userid") == AppSettings.settingsModel.getUserId()) || Integer.parseInt(this.activityInfo.getString("is_pass")) != 1)
        {
          if (this.activityInfo.getInt("status") == 0)
          {
            AppUtils.showToast(getActivity(), AppUtils.getString2(getActivity(), R.string.activity_hdwks));
          }
          else
          {
            submitWork();
          }
        }
        else
        {
          PasswordInputDialog mPasswordInputDialog = new PasswordInputDialog(getActivity());
          mPasswordInputDialog.setDefaultText(AppUtils.getString2(getActivity(), R.string.xysrmima));
          mPasswordInputDialog.disableCancel();
          mPasswordInputDialog.setButtonListeners(new JoinPasswordConfirmListener(this, mPasswordInputDialog), new JoinPasswordCancelListener(this, mPasswordInputDialog));
          mPasswordInputDialog.show();
        }
      }
    }
  }

  @Override
  public final void onDestroy()
  {
    // Reverses the register call in setupViews.
    ActivityEventHub.getInstance().unregister(this);
    // Drops the pending carousel run so the task cannot touch the comment views after the page is
    // gone.
    this.handler.removeCallbacks(this.carouselTask);
    super.onDestroy();
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    if (this.needRefresh)
    {
      showLoading();
      this.infoRequest.start();
      this.needRefresh = false;
    }
  }

  /**
   * Created once in setupViews with this page as its listener.
   */
  NetworkListLoader infoRequest;
@Override
  protected final void setupViews() {
    super.setupViews();
    ActivityEventHub.getInstance().register(this);
    int i = AppUtils.getScreenWidth(getActivity());
    // Top offset scaled from a 1080-wide layout: a 1080-pixel screen gives 145, and a 720-pixel
    // screen gives 720 × 145 / 1080 = 96.
    int j = i * 145 / 1080;
    ScrollContainer scrollLayout = new ScrollContainer(getActivity());
    scrollLayout.setMargins(0, j, i, -1);
    this.contentView.addView((ListBindable) scrollLayout);
    this.contentLayout = new ContainerView(getActivity());
    this.contentLayout.setMargins(0, 0, i, -2);
    scrollLayout.addView((ListBindable) this.contentLayout);
    // The null check keeps the existing loader, and any listener onActivityResult swapped in, if
    // setupViews runs again.
    if (this.infoRequest == null)
    {
      this.infoRequest = new NetworkListLoader(getActivity(), "/tlcysns/activity/activityinfo.action", "");
      this.infoRequest.setListener(this);
    }
  }
}

/*
 * Community tab with two pages: page 0 is a top list, and page 1 is an activity list whose sort
 * order can be changed. The title bar holds a create button and a sort button, which selectPage
 * hides on page 0 and shows on page 1. The create button sends one network check at a time, and
 * ActivityCheckCallback handles the reply. The sort button opens a choice dialog, and
 * OrderSelectListener applies the choice to the activity list.
 */
package com.ralnenix.common.community;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnenix.common.activity.base.BaseFragment;
import com.ralnenix.common.activity.base.PagedFragment;
import com.ralnenix.common.huodong.ActivityListFragment;
import com.ralnenix.common.huodong.TopListFragment;
import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.common.titlebar.AsyncImageView;
import com.ralnenix.common.titlebar.TitleButton;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.pivot.ChoiceDialog;
import com.ralnenix.karaoke.utils.AppUtils;

public final class CommunityTabFragment extends PagedFragment
{
  TitleButton titleBar;
  ContainerView sortBar;
  AsyncImageView sortButton;
  ActivityListFragment activityFragment;
  /**
   * Non-null while a create check is in flight; onClick starts no new check until
   * ActivityCheckCallback sets it back to null.
   */
  NetworkListLoader checkActivityRequest;
  
  /**
   * A main tab: the title bar has no back button; its right side holds the create and sort buttons.
   */
  public CommunityTabFragment()
  {
    showBack = false;
    showMore = true;
  }
  
  // The order dialog and the filter type use 0 and 1 the other way round
  static int swapOrder(int order)
  {
    // Only 0 and 1 are exchanged, and any other value, such as 3, passes through unchanged, so
    // applying swapOrder twice gives back the input.
    if (order == 0) {
      order = 1;
    } else if (order == 1) {
      order = 0;
    }
    return order;
  }
  
  @Override
  protected final void initMainView()
  {
    super.initMainView();
    mainView.setTitle(getResources().getString(R.string.community));
  }
  
  @Override
  protected final void selectPage(int position)
  {
    super.selectPage(position);
    // 8 and 0 are View.GONE and View.VISIBLE, so the create and sort buttons appear only with the
    // activity page.
    if (position == 0)
    {
      titleBar.setVisibility(8);
      sortBar.setVisibility(8);
    }
    else
    {
      titleBar.setVisibility(0);
      sortBar.setVisibility(0);
      // The activity list is set to filter type 1 only if it has no filter yet, so a filter chosen
      // earlier is kept.
      if ((activityFragment != null) && (!activityFragment.isFilterSet())) {
        activityFragment.setFilterType(1);
      }
    }
  }
  
  @Override
  protected final Fragment createPage(int position)
  {
    BaseFragment fragment;
    if (position == 0)
    {
      fragment = new TopListFragment();
    }
    else
    {
      // Kept so the sort dialog, OrderSelectListener and selectActivityTab can reach the activity
      // list; it stays null until page 1 is created.
      activityFragment = new ActivityListFragment();
      fragment = activityFragment;
    }
    return fragment;
  }
  
  @Override
  protected final int getPageCount()
  {
    return 2;
  }
  
  @Override
  protected final String[] getTitles()
  {
    return getActivity().getResources().getStringArray(R.array.sq_tab_text);
  }
  
  public final void selectActivityTab()
  {
    // Does nothing until both the tab bar and the activity page exist.
    if ((tabBar != null) && (activityFragment != null))
    {
      tabBar.selectTab(1);
      activityFragment.setFilterType(1);
    }
  }
  
  @Override
  protected final void initMoreButton()
  {
    titleBar = new TitleButton(getActivity());
    // Starts hidden; selectPage reveals it for page 1.
    titleBar.setVisibility(8);
    titleBar.setIcon(R.drawable.k30_title_sq_cjhd);
    titleBar.setText(AppUtils.getString2(getActivity(), R.string.wo_cjhd));
    titleBar.setOnClickListener(this);
    listView.addView(titleBar, 9);
    initSortBar();
  }
  
  final void initSortBar()
  {
    sortBar = new ContainerView(getActivity());
    sortBar.setSize(160, -1);
    sortButton = new AsyncImageView(getActivity(), 102, 102);
    sortBar.setOnClickListener(this);
    sortButton.setBackgroundResource(R.drawable.k30_zb_pm_gd);
    sortBar.addView(sortButton, 13);
    listView.addView(sortBar, 11, 15);
    sortBar.setVisibility(8);
  }
  
  final void showOrderDialog()
  {
    if (activityFragment != null)
    {
      ChoiceDialog dialog = new ChoiceDialog(getActivity());
      // The dialog preselects the item for the current filter: filter type 1 highlights item 0,
      // and filter type 0 highlights item 1.
      dialog.setItems(getResources().getStringArray(R.array.activity_order), swapOrder(activityFragment.getFilterType()));
      dialog.setItemClickListener(new OrderSelectListener(this));
      dialog.show();
    }
  }
  
  @Override
  public final void onClick(View view)
  {
    if (view == titleBar.getView())
    {
      // No check is sent when startIfLoggedOut returns true or an earlier check is still pending.
      if ((!LoginActivity.startIfLoggedOut(getActivity())) && (checkActivityRequest == null))
      {
        checkActivityRequest = new NetworkListLoader(getActivity(), "/tlcysns/activity/checkAddActivity.action", "");
        checkActivityRequest.setListener(new ActivityCheckCallback(this));
        checkActivityRequest.onOpen();
      }
      return;
    }
    if (view == sortBar.getView())
    {
      showOrderDialog();
      return;
    }
    // Clicks on any other view go to the base fragment.
    super.onClick(view);
  }
}

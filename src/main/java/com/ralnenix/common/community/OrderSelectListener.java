/*
 * Applies the order dialog's choice to the community tab's activity list, turning the dialog index
 * into a filter type with swapOrder.
 */
package com.ralnenix.common.community;

import com.ralnenix.common.profile.LoginActivity;
import com.ralnenix.karaoke.pivot.ItemClickListener;

final class OrderSelectListener
  implements ItemClickListener
{
  final CommunityTabFragment fragment;
  
  OrderSelectListener(CommunityTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onItemClick(int option)
  {
    // Option 3 changes nothing when startIfLoggedOut returns true.
    if ((option != 3) || (!LoginActivity.startIfLoggedOut(fragment.getActivity()))) {
      fragment.activityFragment.setFilterType(CommunityTabFragment.swapOrder(option));
    }
  }
}

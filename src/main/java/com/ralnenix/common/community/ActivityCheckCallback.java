/*
 * Handles the server's reply to the check sent by the community tab's create button. Error and
 * response both clear the fragment's pending-request field, which lets the button start a new
 * check. A result of 0 shows a toast from a string resource, and 1 opens the activity creation
 * screen.
 */
package com.ralnenix.common.community;

import com.ralnenix.common.huodong.ActivityCreateActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ActivityCheckCallback
  implements ActionListener
{
  final CommunityTabFragment fragment;
  
  ActivityCheckCallback(CommunityTabFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onError2(String message)
  {
    fragment.checkActivityRequest = null;
    AppUtils.showToast(fragment.getActivity(), message);
  }
  
  /**
   * Nothing is cleared here; onError2 and onResponse clear the pending request.
   */
  @Override
  public final void onFinish() {}
  
  @Override
  public final void onResponse(Object response, String json)
  {
    fragment.checkActivityRequest = null;
    int result = ((JsonWrapper)response).getInt("result");
    // Any result other than 0 or 1 does nothing beyond clearing the pending request.
    if (result == 0) {
      AppUtils.showToast(fragment.getActivity(), AppUtils.getString2(fragment.getActivity(), R.string.tysjcjygbs));
    } else if (result == 1) {
      ActivityCreateActivity.start(fragment.getActivity());
    }
  }
  
  @Override
  public final JsonWrapper createEmptyParams()
  {
    return null;
  }
  
  @Override
  public final JsonWrapper createParams()
  {
    return new JsonWrapper();
  }
}

/*
 * Handles the reply to the create-activity check that MyCollectionActivity sends when its title
 * button is tapped. Both outcomes first dismiss the loading indicator the page showed when it
 * started the request. An error shows its message as a toast, and a reply is branched on its
 * "result" code.
 */
package com.ralnenix.common.profile;

import com.ralnenix.common.huodong.ActivityCreateActivity;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CheckAddActivityCallback
  implements ActionListener
{
  final MyCollectionActivity owner;
  
  CheckAddActivityCallback(MyCollectionActivity paramMyCollectionActivity)
  {
    this.owner = paramMyCollectionActivity;
  }
  
  @Override
  public final void onError2(String paramString)
  {
    this.owner.dismissLoading();
    AppUtils.showToast(this.owner.getActivity(), paramString);
  }
  
  @Override
  public final void onResponse(Object paramObject, String paramString)
  {
    this.owner.dismissLoading();
    JsonWrapper localJsonWrapper = (JsonWrapper)paramObject;
    int paramInt = localJsonWrapper.getInt("result");
    // Only codes 0 and 1 are handled: 0 shows a toast, 1 opens ActivityCreateActivity, and any
    // other code leaves the page as it is.
    if (paramInt == 0)
    {
      AppUtils.showToast(this.owner.getActivity(), AppUtils.getString2(this.owner.getActivity(), R.string.tysjcjygbs));
    }
    else if (paramInt == 1)
    {
      ActivityCreateActivity.start(this.owner.getActivity());
    }
  }
  
  @Override
  public final com.ralnenix.karaoke.utils.JsonWrapper createEmptyParams()
  {
    return null;
  }
  
  @Override
  public final JsonWrapper createParams()
  {
    return new JsonWrapper();
  }
  
  @Override
  public final void onFinish() {}
}

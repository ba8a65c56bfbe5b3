/*
 * Posted by MyCollectionActivity.getSongs with a one-second delay when the owner's first load
 * returns no rows; when run, it shows the empty-collection hint as a toast.
 */
package com.ralnenix.common.profile;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class NoCollectionHintRunnable
  implements Runnable
{
  final MyCollectionActivity owner;
  
  NoCollectionHintRunnable(MyCollectionActivity paramMyCollectionActivity)
  {
    this.owner = paramMyCollectionActivity;
  }
  
  @Override
  public final void run()
  {
    AppUtils.showToast(this.owner.getActivity(), AppUtils.getString2(this.owner.getActivity(), R.string.nhmyschd));
  }
}

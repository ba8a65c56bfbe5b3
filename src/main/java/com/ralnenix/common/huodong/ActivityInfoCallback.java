/*
 * Takes the place of the page's own listener on infoRequest after a login returns. It replaces
 * activityInfo and reruns showComments, leaving in place the views built by onResponse. Errors are
 * handled as in the page, with the same showNum check, and the parameters match the page's.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class ActivityInfoCallback
  implements ActionListener
{
  final ActivityDetailPage page;

  ActivityInfoCallback(ActivityDetailPage page)
  {
    this.page = page;
  }

  @Override
  public final void onResponse(Object result, String message)
  {
    // introduction, startTime and daysLeft are not recomputed here, so the cancel screen still
    // gets the values from the last full response.
    this.page.activityInfo = ((JsonWrapper)result);

    this.page.showComments(this.page.activityInfo);
  }
  @Override
  public final void onError2(String message)
  {
    this.page.dismissLoading();
    if (this.page.showNum != 3)
      AppUtils.showToast(this.page.getActivity(), message);
  }
  @Override
  public final void onFinish()
  {
  }

  @Override
  public final JsonWrapper createParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.page.activityId);
    params.put("length", 20);
    return params;
  }

  @Override
  public final JsonWrapper createEmptyParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.page.activityId);
    params.put("length", 20);
    return params;
  }
}

/*
 * Listener for the collect request started from list position 0. It sends activity_id with type 3
 * and shows the loading indicator from onFinish. On success or error it dismisses the indicator
 * and shows a toast with either the response's text field or the error message.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class CollectCallback
  implements ActionListener
{
  final ActivityDetailPage page;

  CollectCallback(ActivityDetailPage page)
  {
    this.page = page;
  }

  @Override
  public final void onResponse(Object result, String message)
  {
    this.page.dismissLoading();
    // The message shown on success is taken from the response's text field.
    JsonWrapper response = (JsonWrapper)result;
    String str = response.getString("text");
    AppUtils.showToast(this.page.getActivity(), str);
  }
  @Override
  public final void onError2(String message)
  {
    this.page.dismissLoading();
    AppUtils.showToast(this.page.getActivity(), message);
  }
  @Override
  public final void onFinish()
  {
    this.page.showLoading();
  }
  @Override
  public final JsonWrapper createParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.page.activityId);
    params.put("type", 3);
    return params;
  }

  @Override
  public final JsonWrapper createEmptyParams()
  {
    JsonWrapper params = new JsonWrapper();
    params.put("activity_id", this.page.activityId);
    params.put("type", 3);
    return params;
  }
}

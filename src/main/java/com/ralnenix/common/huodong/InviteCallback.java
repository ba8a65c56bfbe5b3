/*
 * Listener for the invite request that the owner starts from list position 3. It sends only the
 * activity id and shows a toast with either the response's text field or the error message.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class InviteCallback implements ActionListener
{
  final ActivityDetailPage page;

  InviteCallback(ActivityDetailPage page)
  {
    this.page = page;
  }

  @Override
  public final void onResponse(Object result, String message)
  {
    JsonWrapper response = (JsonWrapper)result;
    String str = response.getString("text");
    AppUtils.showToast(this.page.getActivity(), str);
  }
  @Override
  public final void onError2(String message)
  {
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
    // Reads the id from activityInfo rather than page.activityId, so activityInfo must be loaded
    // when the request builds its parameters.
    params.put("activity_id", this.page.activityInfo.getInt("activity_id"));
    return params;
  }

  @Override
  public final JsonWrapper createEmptyParams()
  {
    return null;
  }
}

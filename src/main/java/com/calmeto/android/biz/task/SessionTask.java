/*
 * Chains two arbitrary RequestParams calls through RequestManager, the second only after the first
 * returns rCode 0, with no AlertDialog; the outcome goes to the listener.
 */
package com.calmeto.android.biz.task;

import android.app.Activity;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class SessionTask
  extends DialogTask
{
  public SessionTask(Activity paramActivity)
  {
    super(paramActivity, null);
  }

  @Override
  protected final Object runInBackground(Object[] paramArrayOfObject)
  {
    BaseResponse response = RequestManager.getInstance().request((String)paramArrayOfObject[1], (RequestParams)paramArrayOfObject[0], (String)paramArrayOfObject[2]);
    if (response == null) {
        // A null first reply sets stage 0 explicitly, so the fallback reports stage 0 here and
        // stage 1 when only the second call returned null.
        stage = 0;
        response = null;
      } else {
        if (response.rCode == 0) {
          response = RequestManager.getInstance().request((String)paramArrayOfObject[4], (RequestParams)paramArrayOfObject[3], (String)paramArrayOfObject[5]);
          if (response == null) {
              stage = 1;
              response = null;
            }
        }
      }
    return response;
  }

  @Override
  protected final String formatResult(Object result)
  {
      // Every null result becomes rCode -1 with the current stage; formatResult always returns
      // null.
      if(result == null){
          BaseResponse localResponse = new BaseResponse();
          localResponse.rCode = -1;
          localResponse.errorMsg = "网络异常，请重试";
          localResponse.stage = stage;
          result = localResponse;
      }
      if (this.listener != null){
          listener.onTaskResponseListener(result);
      }
      return null;
  }
}

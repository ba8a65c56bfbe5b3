package com.calmeto.android.biz.task;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.protocol.http.message.BaseResponse;
import com.calmeto.android.protocol.http.message.core.AccountQueryRequest;
import com.calmeto.android.protocol.http.message.member.LoginRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.util.BaseTask;

public final class UnbindTask
  extends BaseTask
{
  public UnbindTask(Activity paramActivity, AlertDialog paramAlertDialog)
  {
    super(paramActivity, paramAlertDialog);
  }

  @Override
  protected final Object runInBackground(Object[] paramArrayOfObject)
  {
    BaseResponse response = RequestManager.getInstance().request((String)paramArrayOfObject[1], (LoginRequest)paramArrayOfObject[0], (String)paramArrayOfObject[2]);
    if (response == null) {
      response = null;
    } else {
      if (response.code == 0) {
          response = RequestManager.getInstance().request((String)paramArrayOfObject[4], (AccountQueryRequest)paramArrayOfObject[3], (String)paramArrayOfObject[5]);
          if (response == null) {
              stage = 1;
              response = null;
            }
        }
    }
    return response;
  }

  @Override
  protected final String onTaskResult(Object result)
  {
      if(result == null){
          BaseResponse localResponse = new BaseResponse();
          localResponse.code = -1;
          localResponse.message = "网络异常，请重试";
          localResponse.stage = stage;
          result = localResponse;
      }
      if (this.listener != null){
          listener.onTaskResponseListener(result);
      }
      return null;
  }
}

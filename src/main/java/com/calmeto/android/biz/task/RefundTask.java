package com.calmeto.android.biz.task;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.VerifyMessage;
import com.calmeto.android.request.card.SvaMessage;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class RefundTask
  extends DialogTask
{
  public RefundTask(Activity paramActivity, AlertDialog paramAlertDialog)
  {
    super(paramActivity, paramAlertDialog);
  }

  @Override
  protected final Object runInBackground(Object[] paramArrayOfObject)
  {
    BaseResponse response = RequestManager.getInstance().request((String)paramArrayOfObject[1], (VerifyMessage)paramArrayOfObject[0], (String)paramArrayOfObject[2]);
    if (response == null) {
      response = null;
    } else {
      if (response.rCode == 0){
          response = RequestManager.getInstance().request((String)paramArrayOfObject[4], (SvaMessage)paramArrayOfObject[3], (String)paramArrayOfObject[5]);
          if (response == null) {
              // stage 1 marks the second step as the failed one, and formatResult copies it to the
              // listener.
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
      // A null result becomes an rCode -1 response, so the listener never receives null.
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

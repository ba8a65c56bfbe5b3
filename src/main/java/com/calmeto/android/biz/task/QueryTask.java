/*
 * Sends an InitRequest and, when it succeeds for a member, an account info request, then hands the
 * last response, or a fallback, to the listener; it passes no AlertDialog to DialogTask.
 */
package com.calmeto.android.biz.task;

import android.app.Activity;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.AccountInfoRequest;
import com.calmeto.android.api.InitRequest;
import com.calmeto.android.api.MemberLoginResponse;
import com.calmeto.android.biz.request.AppConfig;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class QueryTask
  extends DialogTask
{
  public QueryTask(Activity paramActivity)
  {
    super(paramActivity, null);
  }

  @Override
  protected final Object runInBackground(Object[] paramArrayOfObject)
  {
    // Only slots 0 to 2 are read: the init params, URL and key; the key is reused for the second
    // call.
    BaseResponse response = RequestManager.getInstance().request((String)paramArrayOfObject[1], (InitRequest)paramArrayOfObject[0], (String)paramArrayOfObject[2]);
    if (response == null) {
      response = null;
    } else {
      if (response.rCode == 0){
          // An rCode 0 reply must be a MemberLoginResponse. For a non-member it is returned as the
          // result; for a member, its uid and fixed literal arguments build an AccountInfoRequest
          // sent to AppConfig.mobileBizUrl.
          MemberLoginResponse memberLoginResponse = (MemberLoginResponse)response;
          response = memberLoginResponse;
          if(memberLoginResponse.isMember){
              AccountInfoRequest accountInfoRequest = new AccountInfoRequest("2002", "1.1", memberLoginResponse.uid, "");
              response = RequestManager.getInstance().request(AppConfig.mobileBizUrl, accountInfoRequest, (String)paramArrayOfObject[2]);
              if (response == null) {
                  // Stage 1 marks a null reply from the account call.
                  stage = 1;
                  response = null;
                }
            }
        }
    }
      return response;
  }

  @Override
  protected final String formatResult(Object result)
  {
      // A null result becomes rCode -1 with the stage before the listener sees it; the method
      // always returns null.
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

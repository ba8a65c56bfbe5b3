/*
 * Sends a NonBankCardPayRequest and, when it succeeds, polls a NonBankCardQueryRequest every 10
 * seconds until the query settles, then hands the final response, or a fallback, to the listener.
 * Slots 0 to 2 hold the payment's params, URL and key, and slots 3 to 5 hold the query's.
 */
package com.calmeto.android.biz.task;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.NonBankCardPayRequest;
import com.calmeto.android.payment.api.NonBankCardQueryRequest;
import com.calmeto.android.payment.api.NonBankCardQueryResponse;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class PollTask
  extends DialogTask
{
  public PollTask(Activity paramActivity, AlertDialog paramAlertDialog)
  {
    super(paramActivity, paramAlertDialog);
  }

  @Override
  protected final Object runInBackground(Object[] paramArrayOfObject)
  {
    BaseResponse paymentResponse = RequestManager.getInstance().request((String)paramArrayOfObject[1], (NonBankCardPayRequest)paramArrayOfObject[0], (String)paramArrayOfObject[2]);
    if (paymentResponse == null) {
      paymentResponse = null;
      return paymentResponse;
    }
    // A failed payment is returned as it is, and no polling takes place.
    if (paymentResponse.rCode != 0) {
      return paymentResponse;
    }
    NonBankCardQueryRequest queryRequest = (NonBankCardQueryRequest)paramArrayOfObject[3];
    String queryUrl = (String)paramArrayOfObject[4];
    String queryKey = (String)paramArrayOfObject[5];
    BaseResponse queryResponse = null;
    int i = 0;
    // 每隔10秒查询一次，837时继续查询，最多9次
    while (i <= 8)
    {
      try
      {
        try
        {
          // Sleeping before each query puts the first query 10 seconds after the payment; an
          // interrupt only ends the wait early.
          Thread.sleep(10000L);
        }
        catch (InterruptedException localInterruptedException)
        {
        }
        // A reply that is not a NonBankCardQueryResponse, such as the plain BaseResponse built for
        // network errors, fails this cast and ends in the catch, giving null with stage 1.
        queryResponse = (NonBankCardQueryResponse)RequestManager.getInstance().request(queryUrl, queryRequest, queryKey);
        if (queryResponse != null && queryResponse.rCode == 0) {
            return queryResponse;
        }
        // A reply of 837 retries: i runs from 0 to 8, so there are at most 9 queries with about 90
        // seconds of waiting, and the ninth 837 reply is returned.
        if (queryResponse != null && queryResponse.rCode == 837) {
            if (i != 8) {
                i++;
                continue;
            }
            return queryResponse;
        }
        if (queryResponse != null && (queryResponse.rCode == 842 || queryResponse.rCode == 843)) {
            return queryResponse;
        }
        // A null reply or any other code stops polling and records stage 1.
        this.stage = 1;
        return queryResponse;
      }
      catch (Exception localException)
      {
        this.stage = 1;
        return null;
      }
    }
    return queryResponse;
  }

  @Override
  protected final String formatResult(Object result)
  {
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

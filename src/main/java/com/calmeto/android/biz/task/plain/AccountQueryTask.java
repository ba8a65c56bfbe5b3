/*
 * Runs an account query in the background without a loading dialog and delivers the response to
 * the listener, or an rCode -1 response in place of null.
 */
package com.calmeto.android.biz.task.plain;

import android.app.Activity;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.AccountQueryRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class AccountQueryTask extends DialogTask
{

    public AccountQueryTask(Activity activity)
    {
        // Passes null for the loading dialog argument.
        super(activity, null);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // The params order is request, session URL, detail; a shorter array throws before the
        // call.
        AccountQueryRequest request = (AccountQueryRequest) params[0];
        String URL_SESSION = (String) params[1];
        String DETAIL = (String) params[2];
        return RequestManager.getInstance().request(URL_SESSION, request, DETAIL);
    }

    @Override
    protected final String formatResult(Object result)
    {
        if (result == null)
        {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.rCode = -1;
            baseResponse.errorMsg = "网络异常，请重试";
            result = baseResponse;
        }
        if (listener != null)
        {
            listener.onTaskResponseListener(result);
        }
        // Always returns null; results reach callers only through the listener.
        return null;
    }
}

/*
 * Sends a login request through RequestManager in one background call and forwards the reply to
 * the listener, using an rCode -1 BaseResponse with a fixed network-error message when the reply
 * is null.
 */
package com.calmeto.android.biz.task.retry;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.LoginRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class LoginTask extends DialogTask
{
    public LoginTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // params carry the request, the session URL and the detail string at indices 0, 1 and 2.
        LoginRequest request = (LoginRequest) params[0];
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
        // Always null; callers read the outcome from the listener.
        return null;
    }
}

/*
 * Submits a BindConfirmMessage through RequestManager in the background, then passes the response
 * to the listener, or an rCode -1 response with a fixed network-error message if the call returned
 * null.
 */
package com.calmeto.android.biz.task.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.card.BindConfirmMessage;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class BankCardPayTask extends DialogTask
{
    public BankCardPayTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // The argument order is fixed: message, session URL string, detail string; a mismatch
        // throws ClassCastException.
        BindConfirmMessage request = (BindConfirmMessage) params[0];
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
        // Nothing is returned; without a listener the response is discarded.
        return null;
    }
}

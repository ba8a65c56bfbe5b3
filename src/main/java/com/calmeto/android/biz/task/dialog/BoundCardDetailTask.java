/*
 * Fetches bound-card details via RequestManager in the background and forwards whatever comes back
 * to the listener; a null reply becomes an rCode -1 BaseResponse carrying a fixed network-error
 * message.
 */
package com.calmeto.android.biz.task.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.core.net.model.dialog.BoundCardDetailRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class BoundCardDetailTask extends DialogTask
{
    public BoundCardDetailTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // Callers pass the request, then the session URL and detail strings; any other order fails
        // the casts.
        BoundCardDetailRequest request = (BoundCardDetailRequest) params[0];
        String URL_SESSION = (String) params[1];
        String DETAIL = (String) params[2];
        return RequestManager.getInstance().request(URL_SESSION, request, DETAIL);
    }

    @Override
    protected final String formatResult(Object result)
    {
        // Replacing null here means listeners can read rCode without a null check of their own.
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
        return null;
    }
}

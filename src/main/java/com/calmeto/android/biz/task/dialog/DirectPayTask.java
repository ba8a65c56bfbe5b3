package com.calmeto.android.biz.task.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.core.net.model.BaseResponse;
import com.calmeto.android.core.net.model.dialog.DirectPayRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.core.BaseTask;

public final class DirectPayTask extends BaseTask
{
    /**
     * The loading dialog is handed to the base task unchanged.
     */
    public DirectPayTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object performRequest(Object... params)
    {
        // The params must be the request, URL_SESSION and DETAIL in this order, or the casts fail.
        DirectPayRequest request = (DirectPayRequest) params[0];
        String URL_SESSION = (String) params[1];
        String DETAIL = (String) params[2];
        return RequestManager.getInstance().request(URL_SESSION, request, DETAIL);
    }

    @Override
    protected final String handleResult(Object result)
    {
        // A null result becomes a code -1 network-error response before notifying the listener.
        if (result == null)
        {
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.code = -1;
            baseResponse.message = "网络异常，请重试";
            result = baseResponse;
        }
        if (listener != null)
        {
            listener.onTaskResponseListener(result);
        }
        // Always null; the outcome goes only to the listener.
        return null;
    }
}

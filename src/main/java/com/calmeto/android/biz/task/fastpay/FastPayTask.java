package com.calmeto.android.biz.task.fastpay;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.card.FastPayMessage;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class FastPayTask extends DialogTask
{
    public FastPayTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        FastPayMessage request = (FastPayMessage) params[0];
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
        return null;
    }
}

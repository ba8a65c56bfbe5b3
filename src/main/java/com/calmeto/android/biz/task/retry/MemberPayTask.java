/*
 * Submits a member payment request in a single background call and passes the reply to the
 * listener; when RequestManager returns null, an rCode -1 error response is sent instead.
 */
package com.calmeto.android.biz.task.retry;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.api.MemberPayRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class MemberPayTask extends DialogTask
{
    public MemberPayTask(Activity activity, AlertDialog loadingDialog)
    {
        super(activity, loadingDialog);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // Requires at least three params in this order, or the casts and indexing throw.
        MemberPayRequest request = (MemberPayRequest) params[0];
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
        // Skipped when no listener is set, leaving the response unused.
        if (listener != null)
        {
            listener.onTaskResponseListener(result);
        }
        return null;
    }
}

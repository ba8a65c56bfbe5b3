/*
 * Submits an order request through RequestManager in the background, with no loading dialog, and
 * passes the reply to the listener after replacing a null reply with an rCode -1 error response.
 */
package com.calmeto.android.biz.task.plain;

import android.app.Activity;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.payment.OrderRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class OrderTask extends DialogTask
{

    public OrderTask(Activity activity)
    {
        // null is passed for the loading dialog argument.
        super(activity, null);
    }

    @Override
    protected final Object runInBackground(Object... params)
    {
        // Requires the request, the session URL and the detail strings at indices 0 to 2.
        OrderRequest request = (OrderRequest) params[0];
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

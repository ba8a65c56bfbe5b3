/*
 * Sends a ConsultRequest in the background via the request manager and reports the response, or a
 * substitute network error, to the listener.
 */
package com.calmeto.android.biz.task2;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.ConsultRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class ConsultTask extends DialogTask {

    public ConsultTask(Activity context, AlertDialog dialog) {
        super(context, dialog);
    }

    @Override
    protected final Object runInBackground(Object... arg0) {
        Object r = null;
        final ConsultRequest request = (ConsultRequest)arg0[0];
        final String content = (String)arg0[1];
        final String tokenId = (String)arg0[2];
        r = RequestManager.getInstance().request(content, request, tokenId);
        return r;
    }

    @Override
    protected final String formatResult(Object arg0) {
        // When no response came back, the listener gets rCode -1, which GuiderActivity shows as a
        // retryable network error.
        if(arg0 == null) {
            arg0 = new BaseResponse();
            ((BaseResponse)arg0).rCode = -1;
            ((BaseResponse)arg0).errorMsg = "网络异常，请重试";
        }
        if(listener != null) {
            listener.onTaskResponseListener(arg0);
        }
        return null;
    }

}

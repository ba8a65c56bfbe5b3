package com.calmeto.android.biz.task2;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.core.net.model.BaseResponse;
import com.calmeto.android.core.net.model.card.ConsultRequest;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.util.BaseTask;

public final class ConsultTask extends BaseTask {

    public ConsultTask(Activity context, AlertDialog dialog) {
        super(context, dialog);
    }

    @Override
    protected final Object doTask(Object... arg0) {
        Object r = null;
        final ConsultRequest request = (ConsultRequest)arg0[0];
        final String content = (String)arg0[1];
        final String tokenId = (String)arg0[2];
        r = RequestManager.getInstance().request(content, request, tokenId);
        return r;
    }

    @Override
    protected final String handleResult(Object arg0) {
        if(arg0 == null) {
            arg0 = new BaseResponse();
            ((BaseResponse)arg0).code = -1;
            ((BaseResponse)arg0).message = "网络异常，请重试";
        }
        if(listener != null) {
            listener.onTaskResponseListener(arg0);
        }
        return null;
    }

}

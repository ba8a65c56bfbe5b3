package com.calmeto.android.biz.task2;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.core.net.model.BaseResponse;
import com.calmeto.android.core.net.model.card.NonBankCardQueryRequest;
import com.calmeto.android.core.net.model.card.NonBankCardQueryResponse;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.util.BaseTask;

public final class RecheckPollTask extends BaseTask {

    public RecheckPollTask(Activity context, AlertDialog dialog) {
        super(context, dialog);
    }

    @Override
    protected final Object doTask(Object... arg0) {
        Object r = null;
        final NonBankCardQueryRequest request = (NonBankCardQueryRequest)arg0[0];
        final String content = (String)arg0[1];
        final String tokenId = (String)arg0[2];
        try {
	        for(int i = 0; i <= 8; i++) {
				try {
					Thread.sleep(10000);
				}
				catch(InterruptedException e)
				{
				}
				r = RequestManager.getInstance().request(content, request, tokenId);
				if(r != null && ((NonBankCardQueryResponse)r).code == 0){
					return r;
				}
				// code 837 polls again; on the last attempt the result is returned as it is
				if(r != null && ((NonBankCardQueryResponse)r).code == 837){
					if(i == 8){
						return r;
					}
				}
				else if(r != null && ((NonBankCardQueryResponse)r).code == 842){
					return r;
				}
				else if(r != null && ((NonBankCardQueryResponse)r).code == 843){
					return r;
				}else {
					return r;
				}
	        }
        }catch(Exception e) {
			r = null;
		}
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

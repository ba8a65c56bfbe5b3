/*
 * Polls for a non-bank-card query result on a background thread, repeating while the server
 * answers 837, and hands the final response or a network-error substitute to the listener.
 */
package com.calmeto.android.biz.task2;

import android.app.Activity;
import android.app.AlertDialog;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.payment.api.NonBankCardQueryRequest;
import com.calmeto.android.payment.api.NonBankCardQueryResponse;
import com.calmeto.android.biz.request.RequestManager;
import com.calmeto.android.common.helper.DialogTask;

public final class RecheckPollTask extends DialogTask {

    public RecheckPollTask(Activity context, AlertDialog dialog) {
        super(context, dialog);
    }

    @Override
    protected final Object runInBackground(Object... arg0) {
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
				// The response is cast to NonBankCardQueryResponse to read rCode; a failed cast or
				// any other exception is caught below and yields null.
				r = RequestManager.getInstance().request(content, request, tokenId);
				if(r != null && ((NonBankCardQueryResponse)r).rCode == 0){
					return r;
				}
				// code 837 polls again; on the last attempt the result is returned as it is
				if(r != null && ((NonBankCardQueryResponse)r).rCode == 837){
					if(i == 8){
						return r;
					}
				}
				else if(r != null && ((NonBankCardQueryResponse)r).rCode == 842){
					return r;
				}
				else if(r != null && ((NonBankCardQueryResponse)r).rCode == 843){
					return r;
				}else {
					return r;
				}
	        }
        }catch(Exception e) {
			// This null becomes the rCode -1 network error in formatResult.
			r = null;
		}
        return r;
    }

    @Override
    protected final String formatResult(Object arg0) {
        // Like the other tasks, a missing result reaches the listener as rCode -1 with a retry
        // message.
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

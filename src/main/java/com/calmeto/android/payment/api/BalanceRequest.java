/*
 * Sends a balance query built from Balance2MemberRequest fields and turns the JSON reply into a
 * NonbankRechargeResponse.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class BalanceRequest extends RequestSender {

    public BalanceRequest(String command, String merchantId) {
        super(command, merchantId);
    }

    @Override
    public String buildBody(RequestParams parameters) {
        // Any other parameter type throws ClassCastException here.
        Balance2MemberRequest accRequest = (Balance2MemberRequest) parameters;
        putField("cmd", accRequest.command);
        putField("requestId", accRequest.requestId);
        putField("customerNumber", accRequest.customerNumber);
        putField("phoneNo", accRequest.phoneNo);
        return toJson();
    }

    @Override
    public BaseResponse parseResponse(String response) {
        NonbankRechargeResponse baseResponse = null;

        // Non-JSON text returns null. Otherwise the object exists before rCode is read, so a
        // missing rCode, or a missing balance, phoneNumber or errorMsg, returns it partly filled.
        try {
            JSONObject jsonObj = new JSONObject(response);
            baseResponse = new NonbankRechargeResponse();
            baseResponse.rCode = jsonObj.getInt("rCode");
            if (baseResponse.rCode == 0) {
                baseResponse.balance = jsonObj.getString("balance");
                baseResponse.phoneNumber = jsonObj.getString("phoneNumber");
            } else {
                baseResponse.errorMsg = jsonObj.getString("errorMsg");
            }
        } catch (Exception e) {

        }

        return baseResponse;
    }
}

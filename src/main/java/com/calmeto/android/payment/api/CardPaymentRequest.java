/*
 * Sends a non-bank-card payment built from NonBankCardPayRequest fields and reads the reply into a
 * CardPaymentResponse. buildBody copies thirteen request fields, from cmd to time, into the body
 * as flat fields, and parseResponse keeps the return code or the error message.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 非银行卡支付请求
 */
public final class CardPaymentRequest extends RequestSender {

    public CardPaymentRequest(String command, String merchantId) {
        super(command, merchantId);
    }

    @Override
    public String buildBody(RequestParams parameters) {
        // Any other parameter type throws ClassCastException here.
        NonBankCardPayRequest cardRequest = (NonBankCardPayRequest) parameters;
        putField("cmd", cardRequest.command);
        putField("cardAmounts", cardRequest.cardAmounts);
        putField("frpId", cardRequest.frpId);
        putField("cardNos", cardRequest.cardNos);
        putField("cardPsds", cardRequest.cardPsds);
        putField("phoneNo", cardRequest.phoneNo);
        putField("requestId", cardRequest.requestId);
        putField("customerNumber", cardRequest.customerNumber);
        putField("amount", cardRequest.amount);
        putField("appID", cardRequest.appID);
        putField("hmac", cardRequest.hmac);
        putField("productName", cardRequest.productName);
        putField("time", cardRequest.time);

        return toJson();
    }

    @Override
    public BaseResponse parseResponse(String response) {
        CardPaymentResponse baseResponse = null;

        // Non-JSON text returns null. When rCode is 0, the detail string must also parse as JSON,
        // but either way the returned object carries rCode. For other codes errorMsg is read, and
        // it is left null if absent.
        try {
            JSONObject jsonObj = new JSONObject(response);
            baseResponse = new CardPaymentResponse();
            baseResponse.rCode = jsonObj.getInt("rCode");
            if (baseResponse.rCode == 0) {
                JSONObject jsonDetailObject = new JSONObject(jsonObj.getString("detail"));
            } else {
                baseResponse.errorMsg = jsonObj.getString("errorMsg");
            }
        } catch (Exception e) {

        }

        return baseResponse;
    }
}

/*
 * Sends a non-bank-card order query of cmd, requestId and customerNumber taken from
 * NonBankCardQueryRequest. It fills a NonBankCardQueryResponse from the flat JSON reply.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 非银行卡支付查询请求
 */
public final class CardQueryRequest extends RequestSender {

    public CardQueryRequest(String command, String merchantId) {
        super(command, merchantId);
    }

    @Override
    public String buildBody(RequestParams parameters) {
        // Any other parameter type throws ClassCastException here.
        NonBankCardQueryRequest cardRequest = (NonBankCardQueryRequest) parameters;
        putField("cmd", cardRequest.command);
        putField("requestId", cardRequest.requestId);
        putField("customerNumber", cardRequest.customerNumber);
        return toJson();
    }

    @Override
    public BaseResponse parseResponse(String response) {
        NonBankCardQueryResponse baseResponse = null;

        // Every key except errorMsg is required, whatever the rCode. Reading stops at the first
        // missing key and the fields after it stay null. Non-JSON text returns null.
        try {
            JSONObject jsonObj = new JSONObject(response);
            baseResponse = new NonBankCardQueryResponse();
            // rCode is read first. A reply holding only rCode and errorMsg therefore yields an
            // object with rCode set, while errorMsg stays null because reading stops at
            // customerNumber.
            baseResponse.rCode = jsonObj.getInt("rCode");
            baseResponse.customerNumber = jsonObj.getString("customerNumber");
            baseResponse.requestId = jsonObj.getString("requestId");
            baseResponse.amount = jsonObj.getString("amount");
            baseResponse.frpId = jsonObj.getString("frpId");
            baseResponse.cardNo = jsonObj.getString("cardNo");
            baseResponse.confirmAmount = jsonObj.getString("confirmAmount");
            baseResponse.realAmount = jsonObj.getString("realAmount");
            baseResponse.cardStatus = jsonObj.getString("cardStatus");
            baseResponse.notCompleteCard = jsonObj.getString("notCompleteCard");
            baseResponse.balanceAmt = jsonObj.getString("balanceAmt");
            baseResponse.balanceAct = jsonObj.getString("balanceAct");
            // With a null fallback, an absent errorMsg stays null instead of ending the read, but
            // time and hmac are still required after it.
            baseResponse.errorMsg = jsonObj.optString("errorMsg", null);
            baseResponse.time = jsonObj.getString("time");
            baseResponse.hmac = jsonObj.getString("hmac");
        } catch (Exception e) {
        }

        return baseResponse;
    }
}

/*
 * Carries the parameters of a balance query. Its fields are package-private so
 * BalanceRequest.buildBody can read them, and createRequest pairs them with a BalanceRequest
 * sender for the same command and merchant.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import java.io.Serializable;

public final class Balance2MemberRequest extends RequestParams implements
        Serializable {

    String requestId = null; //商户请求号
    String customerNumber = null; //商户编号
    String phoneNo = null; //手机号

    public Balance2MemberRequest(String command, String merchantId, String requestId, String customerNumber, String phoneNo) {
        super(command, merchantId);
        this.requestId = requestId;
        this.customerNumber = customerNumber;
        this.phoneNo = phoneNo;
    }

    @Override
    public RequestSender createRequest(String command, String merchantId) {
        return new BalanceRequest(command, merchantId);
    }
}

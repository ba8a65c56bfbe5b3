/*
 * Balance reply filled by BalanceRequest; phoneNumber and balance are set only when rCode is 0.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;

import java.io.Serializable;

public final class NonbankRechargeResponse extends BaseResponse implements Serializable{

    public String phoneNumber = null; //手机号
    public String balance = null; //余额

}

/*
 * Result of a non-bank-card order query. CardQueryRequest.parseResponse fills these public fields
 * in declaration order, reading errorMsg between balanceAct and time. It stops at the first
 * missing key, so the later fields stay null.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;

import java.io.Serializable;

/**
 * 非银行卡支付查询结果
 */
public final class NonBankCardQueryResponse extends BaseResponse implements Serializable{

    public String customerNumber = null; // 商户编号
    public String requestId = null; // 商户订单号
    public String amount = null; // 支付金额
    public String frpId = null; // 支付通道编码

    public String cardNo = null; // 卡号
    public String confirmAmount = null; // 确认金额
    public String realAmount = null; // 实际金额
    public String cardStatus = null; // 卡状态
    public String notCompleteCard = null; // 是否部分使用卡号
    public String balanceAmt = null; // 卡余额
    public String balanceAct = null; // 卡面额
    public String time = null; // 时间
    public String hmac = null; // 数据校检

}

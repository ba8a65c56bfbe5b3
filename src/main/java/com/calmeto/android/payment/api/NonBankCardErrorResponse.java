package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;

import java.io.Serializable;

/**
 * 只含返回码和错误信息的返回
 */
public final class NonBankCardErrorResponse extends BaseResponse implements Serializable{

}

/*
 * Reply from SmsRequest holding only rCode and, on failure, errorMsg.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class AccountResponse extends BaseResponse {
	
}

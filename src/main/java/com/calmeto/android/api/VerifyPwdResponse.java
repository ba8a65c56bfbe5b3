/*
 * Result of the password check, filled by TrxPwdVerifyProcessor.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

public final class VerifyPwdResponse extends BaseResponse {
	/**
	 * 交易密码是否通过, 当rCode==0 才能使用。
	 */
	public boolean trxPwdVerified = false;
}

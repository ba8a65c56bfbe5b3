/*
 * Result of the phone-number list query, filled by PhoneNoQueryProcessor when rCode is 0.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

public final class AccountListResponse extends BaseResponse {
	/**
	 * 商户/用户id
	 */
	public String uid = null;

	public String[] phoneNos = null;

}

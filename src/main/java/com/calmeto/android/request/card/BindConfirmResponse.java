package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

/**
 * Reply to BindConfirmRequest (8002); the fields are set only when rCode is 0.
 */
public final class BindConfirmResponse extends BaseResponse {

	public String customerNumber = null;
	public String requestId = null;
	public String amount = null;
	public String externalId = null;
	public String appId = null;
	public String hmac = null;
}

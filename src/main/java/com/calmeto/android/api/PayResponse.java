package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

/**
 * Reply to PaymentProcessor (2001); the fields are set only when rCode is 0.
 */
public final class PayResponse extends BaseResponse {

	public String customerNumber = null;
	public String requestId = null;
	public String amount = null;
	public String externalId = null;
	public String appID = null;
	public String hmac = null;
	public String balance = null;
}

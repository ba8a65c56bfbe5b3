package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

/**
 * Reply to FastPayRequest (8001, bound card); the fields are set only when rCode is 0.
 */
public final class FastPayResponse extends BaseResponse {

	public String customerNumber = null;
	public String requestId = null;
	public String appId = null;
	public String hmac = null;
}

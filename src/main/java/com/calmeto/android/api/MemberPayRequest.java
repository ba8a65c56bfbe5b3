package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for PaymentProcessor (2001): pays the order from the member account's balance.
 */
public final class MemberPayRequest extends RequestParams {

	public String customerNumber = null;
	public String uid = null;
	public String requestId = null;
	public String productDesc = null;
	public String productName = null;
	public String hmac = null;
	public String amount = null;
	public String appID = null;
	public String time = null;
	public String phoneNo = null;
	public String trxPsd = null;

	public MemberPayRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new PaymentProcessor(url, keyVal);
	}
}

package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for FastPayRequest (8001): pays with a bank card already bound to the account (fastPayDataId).
 */
public final class FastPayMessage extends RequestParams {

	public String customerNumber = null;
	public String bankId = null;
	public String uid = null;
	public String requestId = null;
	public String productDesc = null;
	public String productName = null;
	public String hmac = null;
	public String amount = null;
	public String appId = null;
	public String time = null;
	public String phoneNo = null;
	public String fastPayDataId = null;
	public String trxPsd = null;

	public FastPayMessage(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new FastPayRequest(url, keyVal);
	}
}

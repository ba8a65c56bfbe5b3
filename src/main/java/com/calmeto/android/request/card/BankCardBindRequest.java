package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for BindCardRequest (8001): pays with a new bank card, which the gateway binds to the account.
 */
public final class BankCardBindRequest extends RequestParams {

	public String customerNumber = null;
	public String uid = null;
	public String requestId = null;
	public String productDesc = null;
	public String productName = null;
	public String bankId = null;
	public String cardNo = null;
	public String name = null;
	public String idCardType = null;
	public String idCardNo = null;
	public String expireMonth = null;
	public String expireYear = null;
	public String cvv2 = null;
	public String bankPhone = null;
	public String hmac = null;
	public String amount = null;
	public String appId = null;
	public String time = null;
	public String phoneNo = null;

	public BankCardBindRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new BindCardRequest(url, keyVal);
	}
}

package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for CardBindRequest (8004): checks a new bank card before a recharge.
 */
public final class BankCardVerifyRequest extends RequestParams {

	public String bankId = null;
	public String cardNo = null;
	public String name = null;
	public String idCardType = null;
	public String idCardNo = null;
	public String expireMonth = null;
	public String expireYear = null;
	public String cvv2 = null;
	public String bankPhone = null;
	public String phoneNo = null;
	public String amount = null;

	public BankCardVerifyRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new CardBindRequest(url, keyVal);
	}
}

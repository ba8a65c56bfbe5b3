package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for FastPayProcessor (2009): recharges the member account from a bank card, a saved one (isFastPay, fastPayDataId) or a new one.
 */
public final class MemberRechargeRequest extends RequestParams {

	public String requestId = null;
	public String bankID = null;
	public String cardNo = null;
	public String name = null;
	public String idCardType = null;
	public String IDNO = null;
	public String month = null;
	public String year = null;
	public String cvv = null;
	public String bankPhone = null;
	public String amount = null;
	public String time = null;
	public String phoneNo = null;
	public boolean isFastPay = false;
	public String verifyCode = null;
	public String fastPayDataId = null;

	public MemberRechargeRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new FastPayProcessor(url, keyVal);
	}
}

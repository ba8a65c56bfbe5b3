/*
 * Input carrying a phone number and a resend flag, sent through SmsRequest, which writes reSent as
 * "true" or "false".
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class AccountQueryRequest extends RequestParams {

	public String phoneNo = null;
	public boolean reSent = false;

	public AccountQueryRequest(String command, String token, String phoneNo) {
		super(command, token);
		this.phoneNo = phoneNo;
		this.reSent = false;
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new SmsRequest(url, keyVal);
	}
}

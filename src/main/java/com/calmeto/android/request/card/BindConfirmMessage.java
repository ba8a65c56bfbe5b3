/*
 * Input for confirming a card binding with a verification code; BindConfirmRequest copies its four
 * fields verbatim into the body.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class BindConfirmMessage extends RequestParams {

	public String cardNo = null;
	public String phoneNo = null;
	public String bankPhone = null;
	public String verifyCode = null;

	public BindConfirmMessage(String command, String token, String cardNo, String phoneNo, String bankPhone, String verifyCode) {
		super(command, token);
		this.cardNo = cardNo;
		this.phoneNo = phoneNo;
		this.bankPhone = bankPhone;
		this.verifyCode = verifyCode;
	}

	/**
	 * Each confirm message is sent by a new BindConfirmRequest built with the given URL and key.
	 */
	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new BindConfirmRequest(url, keyVal);
	}

}

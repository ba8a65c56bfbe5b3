/*
 * Input holding a verification code, sent by a new VerifyRequest built from the given URL and key.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class VerifyMessage extends RequestParams {
	
	public String verifyCode = null;
	
	public final RequestSender createRequest(String url, String keyVal) {
		return new VerifyRequest(url, keyVal);
	}
	
	public VerifyMessage(String command, String token, String verifyCode) {
		super(command, token);
		this.verifyCode = verifyCode;
	}

}

/*
 * Carries uid and phoneNo for the phone-number list query; createRequest pairs it with
 * PhoneNoQueryProcessor, which casts the params back to this type and sends both fields.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class UnbindAccountRequest extends RequestParams {
	/**
	 * 用户id/商户Id
	 */
	public String uid = null;
	/**
	 * 手机号
	 */
	public String phoneNo = null;

	public UnbindAccountRequest(String command, String TOKEN, String uid,String phoneNo) {
		super(command, TOKEN);
		this.uid = uid;
		this.phoneNo = phoneNo;
	}

	@Override
	public final RequestSender createRequest(String merchantNo, String RestUrl) {
		return new PhoneNoQueryProcessor(merchantNo, RestUrl);
	}
}

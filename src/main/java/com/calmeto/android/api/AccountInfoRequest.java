/*
 * Carries uid and phoneNo for the balance query; createRequest pairs it with AccountInfoProcessor,
 * whose buildBody casts the params back to this type.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class AccountInfoRequest extends RequestParams {
	/**
	 * 用户id/商户Id
	 */
	public String uid = null;
	/**
	 *手机号
	 */
	public String phoneNo = null;

	public AccountInfoRequest(String command, String TOKEN,String uid,String phoneNo) {
		super(command, TOKEN);
		this.uid = uid;
		this.phoneNo = phoneNo;
	}

	@Override
	public final RequestSender createRequest(String merchantNo, String RestUrl) {
		return new AccountInfoProcessor(merchantNo, RestUrl);
	}
}

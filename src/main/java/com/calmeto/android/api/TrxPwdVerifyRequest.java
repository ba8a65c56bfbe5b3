/*
 * Carries the phone number and transaction password to check; createRequest pairs it with
 * TrxPwdVerifyProcessor, which casts the params back to this type and sends both fields.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class TrxPwdVerifyRequest extends RequestParams {
	/**
	 * 会员手机号
	 */
	public String phoneNo = null;
	/**
	 * 交易密码
	 */
	public String trxPsd = null;


	public TrxPwdVerifyRequest(String command, String TOKEN, String phoneNo,
			String trxPsd) {
		super(command, TOKEN);
		this.phoneNo = phoneNo;
		this.trxPsd = trxPsd;
	}

	@Override
	public final RequestSender createRequest(String merchantNo, String RestUrl) {
		return new TrxPwdVerifyProcessor(merchantNo, RestUrl);
	}
}

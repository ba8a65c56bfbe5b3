package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for LoginProcessor (1002): registers the phone number as a member with its passwords.
 */
public final class PasswordLoginRequest extends RequestParams {

	public String phoneNo = null;
	public String trxPsd = null;
	public String loginPsd = null;
	public String imei = null;
	public String imsi = null;
	public String model = null;
	public String channel = null;
	public boolean needPsd = false;

	public PasswordLoginRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new LoginProcessor(url, keyVal);
	}
}

/*
 * Carries the member-login fields that DeviceRegisterProcessor writes into the body; createRequest
 * pairs it with that processor.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class LoginRequest extends RequestParams {
	/**
	 * 会员手机号码
	 */
	public String phoneNo = null;
	/**
	 * 交易密码
	 */
	public String trxPsd = null;
	
	/**
	 * imei
	 */
	public String imei = null;
	
	/**
	 * imsi
	 */
	public String imsi = null;

	public String channel = null;
	
	public String model = null;
	
	/**
	 * Kept as a String and passed to the body unchanged, unlike needPsd in LoginProcessor, which
	 * goes through String.valueOf.
	 */
	public String needPsd = null;

	/**
	 * Leaves all seven fields null for the caller to set; buildBody reads each of them.
	 */
	public LoginRequest(String command, String TOKEN) {
		super(command, TOKEN);
	}
	public LoginRequest(String command, String TOKEN,
			String phoneNo, String trxPsd, String imei, String imsi, String channel, String model, String needPsd) {
		super(command, TOKEN);
		this.phoneNo = phoneNo;
		this.trxPsd = trxPsd;
		this.imei = imei;
		this.imsi = imsi;
		this.channel = channel;
		this.model = model;
		this.needPsd = needPsd;
	}
	@Override
	public final RequestSender createRequest(String merchantNo, String RestUrl) {
		return new DeviceRegisterProcessor(merchantNo,RestUrl);
	}
}

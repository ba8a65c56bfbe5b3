/*
 * Input for the sva command, carrying a phone number and its sva password; SvaRequest puts both
 * into the body.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class SvaMessage extends RequestParams {

	public String phoneNo = null;
	public String svaPassword = null;

	public SvaMessage(String command, String token, String phoneNo, String svaPassword) {
		super(command, token);
		this.phoneNo = phoneNo;
		this.svaPassword = svaPassword;
	}

	/**
	 * Each call returns a new SvaRequest using the given URL and key.
	 */
	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new SvaRequest(url, keyVal);
	}

}

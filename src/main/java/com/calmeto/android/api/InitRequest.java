/*
 * Holds the device's imei and imsi for member recognition; createRequest hands it to
 * DeviceCheckProcessor, which reads these two fields into the body.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class InitRequest extends RequestParams {

	public String imei = null;

	public String imsi = null;

	public InitRequest(String command, String TOKEN, String imei, String imsi) {
		super(command, TOKEN);
		this.imei = imei;
		this.imsi = imsi;
	}

	@Override
	public final RequestSender createRequest(String merchantNo, String RestUrl) {
		return new DeviceCheckProcessor(merchantNo, RestUrl);
	}
}

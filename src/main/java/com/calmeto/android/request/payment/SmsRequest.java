/*
 * Sends the phone number and resend flag from an AccountQueryRequest and returns an
 * AccountResponse with only rCode and error text.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class SmsRequest extends RequestSender {

	public SmsRequest(String url, String appKey) {
		super(url, appKey);
	}

	public final String buildBody(final RequestParams requestParams) {
		AccountQueryRequest params = (AccountQueryRequest) requestParams;
		putField("cmd", params.command);
		putField("phoneNo", params.phoneNo);
		// String.valueOf turns the boolean into "true" or "false" because putField only takes
		// strings.
		putField("reSent", String.valueOf(params.reSent));
		return this.toJson();
	}

	/**
	 * Null when the reply cannot be parsed or lacks rCode; errorMsg is read only for a non-zero
	 * code.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		AccountResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new AccountResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

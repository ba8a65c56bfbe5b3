/*
 * Sends the card number, the phone numbers and the verification code. On success it fills a
 * BindConfirmResponse with customerNumber, requestId, amount, externalId, appID, hmac and time.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class BindConfirmRequest extends RequestSender {

	public BindConfirmRequest(String url, String token) {
		super(url, token);
	}

	/**
	 * The cast fails for anything but a BindConfirmMessage, and null fields are left out of the
	 * JSON.
	 */
	public final String buildBody(final RequestParams requestParams) {
		BindConfirmMessage params = (BindConfirmMessage) requestParams;
		putField("cmd", params.command);
		putField("cardNo", params.cardNo);
		putField("phoneNo", params.phoneNo);
		putField("bankPhone", params.bankPhone);
		putField("verifyCode", params.verifyCode);
		return this.toJson();
	}

	/**
	 * The seven success fields are read in order. If one is missing, getString throws: the earlier
	 * fields stay set, the later ones stay unset, and the partly filled object is still returned.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		BindConfirmResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new BindConfirmResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.customerNumber = json.getString("customerNumber");
				response.requestId = json.getString("requestId");
				response.amount = json.getString("amount");
				response.externalId = json.getString("externalId");
				response.appId = json.getString("appID");
				response.hmac = json.getString("hmac");
				// This sets the time field inherited from BaseResponse to the server's value.
				response.time = json.getString("time");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

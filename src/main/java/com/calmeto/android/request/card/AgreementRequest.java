/*
 * Sends the agreement command and reads back an xy string on success, or an error message
 * otherwise.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class AgreementRequest extends RequestSender {

	public AgreementRequest(String url, String token) {
		super(url, token);
	}

	
	/**
	 * Only the command goes into the body, plus the timestamp that putField adds.
	 */
	public final String buildBody(final RequestParams requestParams) {
		putField("cmd", requestParams.command);
		return this.toJson();
	}

	/**
	 * Returns null when the reply is not JSON or lacks an integer rCode. rCode 0 reads xy, any
	 * other value reads errorMsg, and a missing key leaves that field at its default.
	 */
	public final BaseResponse parseResponse(String responseMessage) {
		AgreementResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new AgreementResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.xy = json.getString("xy");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

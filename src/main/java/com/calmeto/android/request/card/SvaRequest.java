/*
 * Posts the phone number and sva password under the given command and returns an SvaResponse that
 * carries only the result code and error text.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class SvaRequest extends RequestSender {

	public SvaRequest(String url, String appKey) {
		super(url, appKey);
	}

	/**
	 * Throws ClassCastException unless given an SvaMessage.
	 */
	public final String buildBody(final RequestParams requestParams) {
		SvaMessage params = (SvaMessage) requestParams;
		putField("cmd", params.command);
		putField("phoneNo", params.phoneNo);
		putField("svaPassword", params.svaPassword);
		return this.toJson();
	}

	@Override
	public final BaseResponse parseResponse(String responseMessage) {
		SvaResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new SvaResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

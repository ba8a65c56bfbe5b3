/*
 * Posts a verification code under the given command and reports acceptance through a
 * VerifyResponse that holds rCode and, on failure, errorMsg.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class VerifyRequest extends RequestSender {

	public VerifyRequest(String url, String appKey) {
		super(url, appKey);
	}

	/**
	 * Only cmd, verifyCode and the automatic timestamp end up in the body.
	 */
	public final String buildBody(final RequestParams requestParams) {
		VerifyMessage params = (VerifyMessage) requestParams;
		putField("cmd", params.command);
		putField("verifyCode", params.verifyCode);
		return this.toJson();
	}

	/**
	 * A reply that is not JSON or lacks an integer rCode gives null.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		VerifyResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new VerifyResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

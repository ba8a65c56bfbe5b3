/*
 * Sends the client's biz, system, version and channel under the given command and returns an
 * ErrorResponse whose only content is rCode and errorMsg.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class InitRequest extends RequestSender {

	public InitRequest(String url, final String token) {
		super(url, token);
	}

	/**
	 * The cast requires a ClientRequest, and unset fields are dropped from the JSON.
	 */
	public final String buildBody(final RequestParams requestParams) {
		ClientRequest params = (ClientRequest) requestParams;
		putField("cmd", params.command);
		putField("biz", params.biz);
		putField("system", params.system);
		putField("version", params.version);
		putField("channel", params.channel);
		return this.toJson();
	}

	/**
	 * Returns null if the reply is not JSON or lacks rCode; errorMsg is read only for a non-zero
	 * code.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		ErrorResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new ErrorResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

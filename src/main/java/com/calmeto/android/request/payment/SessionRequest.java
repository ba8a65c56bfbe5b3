/*
 * Posts a session key as the raw body without a signing key and reads a sessionId and publicKey
 * from the reply.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class SessionRequest extends RequestSender {

	/**
	 * With signKey null, send passes null as the key to HttpSender for this sender.
	 */
	public SessionRequest(String url) {
		super(url, null);
	}

	/**
	 * putField is never called here, so this sender's JSON object stays null and toJson would
	 * throw.
	 */
	public final String buildBody(final RequestParams requestParams) {
		// the session key is sent as the raw body, not as JSON
		SessionMessage params = (SessionMessage) requestParams;
		return params.sessionKey;
	}

	/**
	 * On rCode 0 both sessionId and publicKey are read. If publicKey is missing, sessionId stays
	 * set and the object is still returned.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		SessionResponse2 response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new SessionResponse2();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.sessionId = json.getString("sessionId");
				response.publicKey = json.getString("publicKey");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

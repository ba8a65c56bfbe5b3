/*
 * Sends a payment request from a FastPayMessage, including fastPayDataId and trxPsd. On success it
 * reads the password-check flag and the echoed order fields into a FastPayResponse.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class FastPayRequest extends RequestSender {

	public FastPayRequest(String url, String token) {
		super(url, token);
	}

	/**
	 * params.time is put after cmd, so it overwrites the automatic timestamp; if it is null, the
	 * time key is dropped entirely.
	 */
	public final String buildBody(final RequestParams requestParams) {
		FastPayMessage params = (FastPayMessage) requestParams;
		putField("cmd", params.command);
		putField("customerNumber", params.customerNumber);
		putField("uid", params.uid);
		putField("requestId", params.requestId);
		putField("productDesc", params.productDesc);
		putField("productName", params.productName);
		putField("hmac", params.hmac);
		putField("amount", params.amount);
		putField("appID", params.appId);
		putField("time", params.time);
		putField("phoneNo", params.phoneNo);
		putField("fastPayDataId", params.fastPayDataId);
		putField("trxPsd", params.trxPsd);
		return this.toJson();
	}

	/**
	 * Returns null when the reply fails to parse or lacks rCode. On rCode 0 the six success keys
	 * are read in order, and a missing one stops the rest.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		FastPayResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new FastPayResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				// Boolean(String) is true only for "true" in any letter case: "TRUE" gives true,
				// while "yes" or "1" give false. The result is unboxed into verified.
				response.verified = new Boolean(json.getString("TRX_PWD_VARIFY"));
				response.customerNumber = json.getString("customerNumber");
				response.requestId = json.getString("requestId");
				response.appId = json.getString("appID");
				response.hmac = json.getString("hmac");
				response.time = json.getString("time");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

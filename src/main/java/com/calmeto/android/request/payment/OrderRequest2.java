/*
 * Sends an item and an optional product type from a DeviceRequest and reads a single result string
 * into a SessionResponse.
 */
package com.calmeto.android.request.payment;

import android.text.TextUtils;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class OrderRequest2 extends RequestSender {

	public OrderRequest2(String url, String appKey) {
		super(url, appKey);
	}

	public final String buildBody(final RequestParams requestParams) {
		DeviceRequest params = (DeviceRequest) requestParams;
		putField("cmd", params.command);
		putField("item", params.item);
		// TextUtils.isEmpty treats both null and "" as empty, so the key is skipped in either
		// case.
		if (!TextUtils.isEmpty(params.productType)) {
			putField("productType", params.productType);
		}
		return this.toJson();
	}

	/**
	 * On rCode 0 the result string is read; otherwise errorMsg is read. A parsing failure or a
	 * missing rCode returns null.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		SessionResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new SessionResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.result = json.getString("result");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

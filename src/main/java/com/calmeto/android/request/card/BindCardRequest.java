/*
 * Serializes the card, identity and order fields of a BankCardBindRequest into one JSON body and
 * reads back the server's requestId into a BankCardBindResponse.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class BindCardRequest extends RequestSender {

	public BindCardRequest(String url, String token) {
		super(url, token);
	}

	/**
	 * The cast throws ClassCastException for any other params type. params.time is put after the
	 * first field, so it replaces the timestamp that putField added; a null params.time removes
	 * the key instead.
	 */
	public final String buildBody(final RequestParams requestParams) {
		BankCardBindRequest params = (BankCardBindRequest) requestParams;
		putField("cmd", params.command);
		putField("customerNumber", params.customerNumber);
		putField("uid", params.uid);
		putField("requestId", params.requestId);
		putField("productDesc", params.productDesc);
		putField("productName", params.productName);
		putField("bankID", params.bankId);
		putField("cardNo", params.cardNo);
		putField("name", params.name);
		putField("idCardType", params.idCardType);
		putField("idCardNo", params.idCardNo);
		putField("expireMonth", params.expireMonth);
		putField("expireYear", params.expireYear);
		putField("cvv2", params.cvv2);
		putField("bankPhone", params.bankPhone);
		putField("hmac", params.hmac);
		putField("amount", params.amount);
		// The server sees the keys exactly as written here, such as bankID and appID, not the Java
		// field names.
		putField("appID", params.appId);
		putField("time", params.time);
		putField("phoneNo", params.phoneNo);
		return this.toJson();
	}

	/**
	 * Null is returned when parsing fails or rCode is missing. On rCode 0 only requestId is read;
	 * otherwise errorMsg is read.
	 */
	public final BaseResponse parseResponse(String responseMessage) {
		BankCardBindResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new BankCardBindResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.requestId = json.getString("requestId");
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

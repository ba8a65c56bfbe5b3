/*
 * Sends a member payment. A MemberPayRequest's merchant, order, product, hmac, amount, app, time,
 * phone and password fields go out with the command. The reply becomes a PayResponse that echoes
 * the order fields and adds externalId and balance when rCode is 0, or errorMsg otherwise.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 会员支付
 */
public final class PaymentProcessor extends RequestSender {
	public PaymentProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		// Only MemberPayRequest params work; others throw ClassCastException.
		MemberPayRequest request = (MemberPayRequest) params;
		putField("cmd", request.command);
		putField("customerNumber", request.customerNumber);
		putField("uid", request.uid);
		putField("requestId", request.requestId);
		putField("productDesc", request.productDesc);
		putField("productName", request.productName);
		putField("hmac", request.hmac);
		putField("amount", request.amount);
		putField("appID", request.appID);
		putField("time", request.time);
		putField("phoneNo", request.phoneNo);
		putField("trxPsd", request.trxPsd);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		PayResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new PayResponse();
			response.rCode = jsonObject.getInt("rCode");
			// All eight keys must be present for every field to be filled, because getString
			// throws on the first missing one.
			if (response.rCode == 0) {
				response.customerNumber = jsonObject.getString("customerNumber");
				response.requestId = jsonObject.getString("requestId");
				response.amount = jsonObject.getString("amount");
				response.externalId = jsonObject.getString("externalId");
				response.appID = jsonObject.getString("appID");
				response.hmac = jsonObject.getString("hmac");
				response.time = jsonObject.getString("time");
				response.balance = jsonObject.getString("balance");
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		// Text that doesn't parse gives null; if a key such as balance is absent, the fields read
		// before it stay set and the rest keep their defaults.
		return response;
	}
}

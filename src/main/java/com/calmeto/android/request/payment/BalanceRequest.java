/*
 * Sends the order held by an OrderRequest and parses an AccountInfoResponse whose amount fields
 * depend on the check flag.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class BalanceRequest extends RequestSender {

	public BalanceRequest(String url, String appKey) {
		super(url, appKey);
	}

	/**
	 * The fields come from the nested OrderInfo, so a null params.params throws
	 * NullPointerException. Its time value replaces the automatic timestamp, or removes it when
	 * null.
	 */
	public final String buildBody(final RequestParams requestParams) {
		OrderRequest params = (OrderRequest) requestParams;
		putField("cmd", params.command);
		putField("customerNumber", params.params.customerNumber);
		putField("requestId", params.params.requestId);
		putField("amount", params.params.amount);
		putField("productName", params.params.productName);
		putField("hmac", params.params.hmac);
		putField("time", params.params.time);
		return this.toJson();
	}

	/**
	 * Unlike the other parsers, this one prints a stack trace on failure; the result is still null
	 * if parsing fails or rCode is missing.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		AccountInfoResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new AccountInfoResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode == 0) {
				response.check = json.getBoolean("check");
				// With check false, credit, debit, game, mobile and fee stay null, so read check
				// before using them.
				if(response.check){
					response.credit = json.getString("credit");
					response.debit = json.getString("debit");
					response.game = json.getString("game");
					response.mobile = json.getString("mobile");
					// A missing key in this block stops the reads after it, leaving the later
					// amount fields null.
					response.fee  = json.getString("fee");
				}
			} else {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

}

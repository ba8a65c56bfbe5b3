/*
 * Posts card and cardholder details from a BankCardVerifyRequest and reports only whether the
 * server accepted them.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class CardBindRequest extends RequestSender {

	public CardBindRequest(String url, String token) {
		super(url, token);
	}

	
	/**
	 * No hmac, order or app fields are sent here. Since no time field is put, the timestamp from
	 * putField is kept.
	 */
	public final String buildBody(final RequestParams requestParams) {
		BankCardVerifyRequest params = (BankCardVerifyRequest) requestParams;
		putField("cmd", params.command);
		putField("bankID", params.bankId);
		putField("cardNo", params.cardNo);
		putField("name", params.name);
		putField("idCardType", params.idCardType);
		putField("idCardNo", params.idCardNo);
		putField("expireMonth", params.expireMonth);
		putField("expireYear", params.expireYear);
		putField("cvv2", params.cvv2);
		putField("bankPhone", params.bankPhone);
		putField("phoneNo", params.phoneNo);
		putField("amount", params.amount);
		return this.toJson();
	}

	
	/**
	 * A BankCardPayInfo comes back holding rCode and, for a non-zero code, errorMsg. Null is
	 * returned if the reply cannot be parsed or has no rCode.
	 */
	public final BaseResponse parseResponse(String responseMessage) {
		BankCardPayInfo response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new BankCardPayInfo();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

/*
 * Sends the quick-pay request. A MemberRechargeRequest's card, identity, amount and verification
 * fields go out with the command. The reply becomes a PayRetryResponse with requestId and
 * externalId when rCode is 0, or errorMsg otherwise.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 快捷支付
 */
public final class FastPayProcessor extends RequestSender {

	public FastPayProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		// Any params other than MemberRechargeRequest throw ClassCastException here.
		MemberRechargeRequest request = (MemberRechargeRequest) params;
		putField("cmd", request.command);
		putField("requestId", request.requestId);
		putField("bankID", request.bankID);
		putField("cardNo", request.cardNo);
		putField("name", request.name);
		putField("idCardType", request.idCardType);
		putField("IDNO", request.IDNO);
		putField("month", request.month);
		putField("year", request.year);
		putField("cvv", request.cvv);
		putField("bankPhone", request.bankPhone);
		putField("amount", request.amount);
		putField("time", request.time);
		putField("phoneNo", request.phoneNo);
		// isFastPay is sent as the text String.valueOf gives, e.g. true becomes "true".
		putField("isFastPay", String.valueOf(request.isFastPay));
		putField("verifyCode", request.verifyCode);
		putField("fastPayDataId", request.fastPayDataId);
		
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		PayRetryResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new PayRetryResponse();
			response.rCode = jsonObject.getInt("rCode");
			// transactionId on PayRetryResponse is left at its default null by this parser.
			if (response.rCode == 0) {
				response.requestId = jsonObject.getString("requestId");
				response.externalId = jsonObject.getString("externalId");
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		// Text that doesn't parse gives null; a missing key leaves the later fields unset.
		return response;
	}
}

/*
 * Sends the consult request built from ConsultRequest fields and reads the reply as a
 * NonBankCardErrorResponse holding only a return code and message.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class PhoneNoRequest extends RequestSender {

	public PhoneNoRequest(String command, String merchantId) {
		super(command, merchantId);
	}

	@Override
	public String buildBody(RequestParams parameters) {
		ConsultRequest mobileRequest = (ConsultRequest) parameters;
		putField("cmd", mobileRequest.command);
		putField("phoneNo", mobileRequest.phoneNo);
		putField("requestId", mobileRequest.requestId);
		putField("customerNumber", mobileRequest.customerNumber);
		return toJson();
	}

	@Override
	public BaseResponse parseResponse(String response) {
		NonBankCardErrorResponse baseResponse = null;

		// errorMsg is read for every rCode, so a success reply without it still returns the object
		// with rCode set and errorMsg null. Non-JSON text returns null.
		try {
			JSONObject jsonObj = new JSONObject(response);
			baseResponse = new NonBankCardErrorResponse();
			baseResponse.rCode = jsonObj.getInt("rCode");
			baseResponse.errorMsg = jsonObj.getString("errorMsg");
		} catch (Exception e) {

		}

		return baseResponse;
	}
}

/*
 * Handles password login. A PasswordLoginRequest's phone, both passwords, device ids, model,
 * channel and needPsd go out with the command. The reply becomes a LoginResponse holding uid when
 * rCode is 0, or errorMsg otherwise.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

public final class LoginProcessor extends RequestSender {
	public LoginProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		PasswordLoginRequest request = (PasswordLoginRequest) params;
		putField("cmd", request.command);
		putField("phoneNo", request.phoneNo);
		putField("trxPsd", request.trxPsd);
		putField("loginPsd", request.loginPsd);
		putField("imei", request.imei);
		putField("imsi", request.imsi);
		putField("model", request.model);
		putField("channel", request.channel);
		// needPsd goes through String.valueOf, so it is sent as text whatever its type.
		putField("needPsd", String.valueOf(request.needPsd));
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		LoginResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new LoginResponse();
			response.rCode = jsonObject.getInt("rCode");
			if (response.rCode == 0) {
				response.uid = jsonObject.getString("uid");
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		// Text that doesn't parse gives null; a reply without uid or errorMsg gives a response
		// with only rCode set.
		return response;
	}
}

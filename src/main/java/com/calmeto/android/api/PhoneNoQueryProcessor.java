/*
 * Queries the phone numbers bound to an account. An UnbindAccountRequest's phoneNo and uid go out
 * with the command. When rCode is 0, the reply's phoneNos text is split into the array of an
 * AccountListResponse.
 */
package com.calmeto.android.api;

import android.text.TextUtils;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 手机号列表查询
 */
public final class PhoneNoQueryProcessor extends RequestSender {
	public PhoneNoQueryProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		// Expects UnbindAccountRequest, which createRequest pairs with this class.
		UnbindAccountRequest request = (UnbindAccountRequest) params;
		putField("cmd", request.command);
		putField("phoneNo", request.phoneNo);
		putField("uid", request.uid);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		AccountListResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new AccountListResponse();
			response.rCode = jsonObject.getInt("rCode");
			if (response.rCode == 0) {
				// "phoneNos" is a '|'-separated list
				String phoneNosStr = jsonObject.getString("phoneNos");
				// An empty phoneNos leaves the array null; "a|b" splits to [a, b], and "a" becomes
				// [a].
				if (!TextUtils.isEmpty(phoneNosStr)) {
					if (phoneNosStr.contains("|")) {
						response.phoneNos = phoneNosStr.split("\\|");
					} else {
						response.phoneNos = new String[]{phoneNosStr};
					}
				}
				
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		// Text that doesn't parse gives null; this parser never sets uid on the response.
		return response;
	}
}

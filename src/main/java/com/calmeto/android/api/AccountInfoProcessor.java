/*
 * Handles the balance query. buildBody turns an AccountInfoRequest into a body with cmd, phoneNo
 * and uid. parseResponse turns the server's JSON reply into an AccountInfoResponse, reading the
 * account fields only when rCode is 0 and errorMsg otherwise.
 */
package com.calmeto.android.api;

import android.text.TextUtils;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 余额查询
 */
public final class AccountInfoProcessor extends RequestSender {
	public AccountInfoProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		// Only AccountInfoRequest params work here; any other RequestParams type throws
		// ClassCastException.
		AccountInfoRequest request = (AccountInfoRequest) params;
		putField("cmd", request.command);
		putField("phoneNo", request.phoneNo);
		putField("uid", request.uid);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		AccountInfoResponse response = null;
		JSONObject jsonObject = null;
		try {
			// If the text doesn't parse as JSON, response is still null when the catch runs, so
			// callers get null rather than an error response.
			jsonObject = new JSONObject(jsonResult);
			response = new AccountInfoResponse();
			response.rCode = jsonObject.getInt("rCode");
			if (response.rCode == 0) {
				response.uid = jsonObject.getString("uid");
				response.balance = jsonObject.getString("balance");
				response.aLimit = jsonObject.getString("aLimit");
				response.bLimit = jsonObject.getString("bLimit");
				response.limit = jsonObject.getString("limit");
				response.uLimit = jsonObject.getString("uLimit");
				response.daySum = jsonObject.getString("daySum");
				// Boolean.valueOf gives true only for "true" in any case, so "1" or "yes" give
				// false.
				response.needPsd = Boolean.valueOf(jsonObject.getString("needPsd"));
				response.fastPayData = jsonObject.getString("fastPayData");
				response.initial = jsonObject.getString("initial");
				
				// "phoneNos" is a '|'-separated list
				String phoneNosStr = jsonObject.getString("phoneNos");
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
		// getString throws on a missing key, so the reply is returned holding only the fields read
		// before that key; for example, without phoneNos every other field is set.
		return response;
	}
}

/*
 * Handles member recognition. An InitRequest's imei and imsi go out with the command. The reply
 * becomes a MemberLoginResponse with member flags, model, phoneNo and uid when rCode is 0, or
 * errorMsg otherwise.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * <p>
 * 会员识别
 */
public final class DeviceCheckProcessor extends RequestSender {
	public DeviceCheckProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		// Expects the InitRequest that InitRequest.createRequest pairs with this class.
		InitRequest request = (InitRequest) params;
		putField("cmd", request.command);
		putField("imei", request.imei);
		putField("imsi", request.imsi);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		MemberLoginResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new MemberLoginResponse();
			response.rCode = jsonObject.getInt("rCode");
			if (response.rCode == 0) {
				// The flags arrive as strings: a missing key makes getString throw, and any value
				// other than "true" in any case gives false.
				response.isMember = Boolean.valueOf(jsonObject
						.getString("isMember"));
				response.isChecked = Boolean.valueOf(jsonObject
						.getString("isChecked"));
				response.model = jsonObject.getString("model");
				response.needPsd = Boolean.valueOf(jsonObject
						.getString("needPsd"));
				response.phoneNo = jsonObject.getString("phoneNo");
				response.uid = jsonObject.getString("uid");
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		return response;
	}
}

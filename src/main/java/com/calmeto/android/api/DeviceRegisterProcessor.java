/*
 * Handles member login from a device. A LoginRequest's phone, device ids, model, channel, password
 * and needPsd go out with the command. The reply becomes an ErrorResponse with isChecked, model
 * and uid when rCode is 0, or errorMsg otherwise.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * <p>
 * 会员登录
 */
public final class DeviceRegisterProcessor extends RequestSender {
	public DeviceRegisterProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		LoginRequest request = (LoginRequest) params;
		putField("cmd", request.command);
		putField("phoneNo", request.phoneNo);
		putField("imei", request.imei);
		putField("imsi", request.imsi);
		putField("model", request.model);
		putField("channel", request.channel);
		putField("trxPsd", request.trxPsd);
		// needPsd is already a String on LoginRequest, so it is passed as is rather than
		// converted.
		putField("needPsd", request.needPsd);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		ErrorResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new ErrorResponse();
			response.rCode = jsonObject.getInt("rCode");
			if (response.rCode == 0) {
				response.isChecked = Boolean.valueOf(jsonObject
						.getString("isChecked"));
				response.model = jsonObject.getString("model");
				response.uid = jsonObject.getString("uid");
			} else {
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		// Text that doesn't parse returns null; a missing key returns the response with only the
		// fields read before it.
		return response;
	}
}

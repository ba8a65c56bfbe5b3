/*
 * Verifies a member's transaction password: phoneNo and trxPsd go out with the command, and the
 * reply becomes a VerifyPwdResponse whose flag comes from the TRX_PWD_VARIFY key.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import org.json.JSONObject;

/**
 * 交易密码验证
 */
public final class TrxPwdVerifyProcessor extends RequestSender {

	public TrxPwdVerifyProcessor(String merchantNo, String RestUrl) {
		super(merchantNo, RestUrl);
	}

	@Override
	public final String buildBody(RequestParams params) {
		TrxPwdVerifyRequest request = (TrxPwdVerifyRequest) params;
		putField("cmd", request.command);
		putField("phoneNo", request.phoneNo);
		putField("trxPsd", request.trxPsd);
		return toJson();
	}

	@Override
	public final BaseResponse parseResponse(String jsonResult) {
		VerifyPwdResponse response = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			response = new VerifyPwdResponse();
			response.rCode = jsonObject.getInt("rCode");
			// errorMsg is read first and is empty when absent. If the flag is absent, it stays false
			// and errorMsg becomes empty.
			try {
				response.errorMsg = jsonObject.optString("errorMsg");
				// new Boolean gives true only for "true" in any case; e.g.
				// {"rCode":0,"TRX_PWD_VARIFY":"true"} yields true with an empty errorMsg.
				response.trxPwdVerified = new Boolean(jsonObject.getString("TRX_PWD_VARIFY"));
			} catch (Exception e) {
				response.errorMsg  = "";
			}
			if (response.rCode != 0) {
				// When rCode is not 0, errorMsg is read again with getString, so
				// {"rCode":1,"errorMsg":"x"} ends with errorMsg "x" and the flag false.
				response.errorMsg = jsonObject.getString("errorMsg");
			}
		} catch (Exception ex) {
		}
		return response;
	}
}

package com.calmeto.android.request;

import org.json.JSONObject;

/**
 * Sender for params that carry nothing beyond command and token: the body is the command with the
 * time stamp, and the reply is read as the shared status fields.
 */
public final class CommandRequest extends RequestSender {

	public CommandRequest(String url, String token) {
		super(url, token);
	}

	public final String buildBody(final RequestParams requestParams) {
		putField("cmd", requestParams.command);
		return this.toJson();
	}

	/**
	 * Only rCode is read, plus errorMsg on failure. Text that is not JSON yields null.
	 */
	public final BaseResponse parseResponse(final String responseMessage) {
		BaseResponse response = null;
		JSONObject json = null;
		try {
			json = new JSONObject(responseMessage);
			response = new BaseResponse();
			response.rCode = json.getInt("rCode");
			if (response.rCode != 0) {
				response.errorMsg = json.getString("errorMsg");
			}
		} catch (Exception e) {
		}
		return response;
	}

}

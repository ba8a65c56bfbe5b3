/*
 * Base for one HTTP exchange. A subclass's buildBody fills a JSON object through putField and
 * returns it via toJson. send posts that text and clears the object, and parseResponse turns the
 * reply text into a BaseResponse. The JSON object is instance state, so fields from one build
 * carry into the next until send clears them.
 */
package com.calmeto.android.request;

import com.calmeto.android.common.http.HttpResult;
import com.calmeto.android.common.http.HttpSender;

import org.json.JSONObject;

public abstract class RequestSender {

	protected String url = null;
	protected String signKey = null;
	protected HttpResult httpResponse = null;

	private JSONObject json = null;

	public RequestSender(String url, String signKey) {
		this.url = url;
		this.signKey = signKey;
	}

	/**
	 * Throws NullPointerException if no putField has run since the last send, because json is then
	 * null.
	 */
	protected final String toJson() {
		return json.toString();
	}

	public abstract String buildBody(final RequestParams requestParams);

	public final String send(String requestMessage) {
		// the body built for this request is discarded so the next one starts fresh
		json = null;
		if (signKey == null) {
			httpResponse = HttpSender.sendRequest(url, requestMessage, "POST", null);
		} else {
			httpResponse = HttpSender.sendRequest(url, requestMessage, "POST", signKey);
		}
		// The raw reply body is returned unparsed; the caller hands it to parseResponse.
		return httpResponse.getBody();
	}

	public abstract BaseResponse parseResponse(final String responseMessage);

	/**
	 * The first field also adds a millisecond timestamp under "time", and a later "time" field
	 * replaces it. JSON errors are swallowed, and a null value leaves the key out.
	 */
	protected final void putField(String fieldName, String fieldValue) {
		try {
			if (this.json == null) {
				this.json = new JSONObject();
				this.json.put("time", System.currentTimeMillis() + "");
			}
			this.json.put(fieldName, fieldValue);
		} catch (Exception e) {
		}
	}

}

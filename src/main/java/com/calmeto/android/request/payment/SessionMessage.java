/*
 * Holds a session key for SessionRequest, which reads the package-private field directly.
 * createRequest yields null, so no sender comes from this factory.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class SessionMessage extends RequestParams {
	
	String sessionKey = null;

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return null;
	}

	public SessionMessage(String command, String token, String sessionKey) {
		super(command, token);
		this.sessionKey = sessionKey;
	}

}

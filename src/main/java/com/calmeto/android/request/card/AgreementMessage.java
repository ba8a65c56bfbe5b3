/*
 * Input for the agreement command; it carries only the command and token and is sent by
 * AgreementRequest.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class AgreementMessage extends RequestParams {

	public AgreementMessage(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new AgreementRequest(url, keyVal);
	}

}

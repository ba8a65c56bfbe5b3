package com.calmeto.android.core.net.model.dialog;

import com.calmeto.android.request.CommandRequest;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for DirectPayTask, which needs nothing beyond command and token.
 */
public final class DirectPayRequest extends RequestParams {

	public DirectPayRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new CommandRequest(url, keyVal);
	}

}

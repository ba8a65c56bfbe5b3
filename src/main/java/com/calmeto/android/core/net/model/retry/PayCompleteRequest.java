package com.calmeto.android.core.net.model.retry;

import com.calmeto.android.request.CommandRequest;
import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for PayCompleteTask, which needs nothing beyond command and token.
 */
public final class PayCompleteRequest extends RequestParams {

	public PayCompleteRequest(String command, String token) {
		super(command, token);
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new CommandRequest(url, keyVal);
	}

}

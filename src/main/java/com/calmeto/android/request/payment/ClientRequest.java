/*
 * Client description sent by InitRequest. system, biz, version and channel start null and are set
 * after construction, and any left null are left out of the body.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class ClientRequest extends RequestParams {
    public String system = null;
    public String biz = null;
    public String version = null;
    public String channel = null;
	
	public final RequestSender createRequest(String url, String keyVal) {
		return new InitRequest(url, keyVal);
	}

	public ClientRequest(String command, String token) {
		super(command, token);
	}

}

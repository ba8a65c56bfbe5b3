/*
 * Reply from SessionRequest with the session id and public key on success.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class SessionResponse2 extends BaseResponse {
	
	public String sessionId;
	public String publicKey;

}

/*
 * Result of password login, with uid on success, set by LoginProcessor.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

public final class LoginResponse extends BaseResponse {
	/**
	 * 商户/用户id
	 */
	public String uid = null;
}

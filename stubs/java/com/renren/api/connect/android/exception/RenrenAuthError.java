package com.renren.api.connect.android.exception;

/**
 * Stand-in for Renren Connect's RenrenAuthError (the Renren SDK is not served by any registry): why
 * an authorization failed.
 */
public class RenrenAuthError extends RuntimeException {
	public RenrenAuthError(String message) {
		super(message);
	}
}

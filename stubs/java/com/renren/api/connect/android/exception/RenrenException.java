package com.renren.api.connect.android.exception;

/**
 * Stand-in for Renren Connect's RenrenException (the Renren SDK is not served by any registry and
 * its service is closed): an API call that failed, with its error code.
 */
public class RenrenException extends Exception {
	private final int errorCode;

	public RenrenException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}

/*
 * Holds one crash record: full text, hashed summary, extras and timestamps.
 */
package com.sdk.core;

import java.util.Map;

final class CrashReport {

	String summary;

	public CrashReport() {
	}

	Map extras = null;
	String message;
	long time;
	long createdAt = System.currentTimeMillis();
}

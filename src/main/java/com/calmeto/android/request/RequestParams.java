/*
 * Base for request inputs: it holds the command and token, and each subclass chooses the sender
 * that serializes it.
 */
package com.calmeto.android.request;

import java.io.Serializable;

public abstract class RequestParams implements RequestFactory, Serializable {

	public String command;
	public String token;

	public RequestParams(String command, String token) {
		this.command = command;
		this.token = token;
	}

}

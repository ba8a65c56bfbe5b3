package com.renren.api.connect.android.status;

import android.os.Bundle;

/**
 * Stand-in for Renren Connect's StatusSetRequestParam (the Renren SDK is not served by any
 * registry): the parameters of a status.set call.
 */
public class StatusSetRequestParam {
	private final String status;

	public StatusSetRequestParam(String status) {
		this.status = status;
	}

	public Bundle getParams() {
		Bundle bundle = new Bundle();
		bundle.putString("method", "status.set");
		bundle.putString("status", status);
		return bundle;
	}
}

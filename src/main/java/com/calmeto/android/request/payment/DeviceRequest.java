/*
 * Input for OrderRequest2 holding an item. The constructor does not set productType, which is sent
 * only when it is assigned a non-empty value.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class DeviceRequest extends RequestParams {

	public String item;
	public String productType;

	public DeviceRequest(String command, String token, String item) {
		super(command, token);
		this.item = item;
	}

	public final RequestSender createRequest(String url, String keyVal) {
		return new OrderRequest2(url, keyVal);
	}

}

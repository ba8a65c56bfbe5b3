/*
 * Wraps an OrderInfo as request params and picks BalanceRequest as its sender; the OrderInfo is
 * held by reference, so later changes to it reach the body.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

public final class OrderRequest extends RequestParams {
	
	public OrderInfo params;

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new BalanceRequest(url, keyVal);
	}

	public OrderRequest(String command, String token, OrderInfo params) {
		super(command, token);
		this.params = params;
	}

}

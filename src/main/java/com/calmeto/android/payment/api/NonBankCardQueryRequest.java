/*
 * Holds the order and merchant numbers for a card order query. createRequest pairs it with
 * CardQueryRequest, whose buildBody reads these package-private fields.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import java.io.Serializable;

public final class NonBankCardQueryRequest extends RequestParams implements
		Serializable {

	String requestId = null; // 商户请求号
	String customerNumber = null; // 商户编号
	
	public NonBankCardQueryRequest(String command, String merchanIdentity,
			String requestId, String customerNumber) {
		super(command, merchanIdentity);
		this.requestId = requestId;
		this.customerNumber = customerNumber;
	}
	
	@Override
	public RequestSender createRequest(String command, String merchantId) {
		return new CardQueryRequest(command, merchantId);
	}
}

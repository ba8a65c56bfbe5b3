/*
 * Carries a phone number, order number and merchant number for a consult call. PhoneNoRequest
 * casts to this type and reads its package-private fields, and createRequest returns that sender.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

import java.io.Serializable;

public final class ConsultRequest extends RequestParams implements
		Serializable {
	
	String phoneNo = null; //手机号码
	String requestId = null; // 商户订单号
	String customerNumber = null; // 商户编号

	public ConsultRequest(String command, String merchantId, String phoneNo,
			String requestId, String customerNumber) {
		super(command, merchantId);
		this.phoneNo = phoneNo;
		this.requestId = requestId;
		this.customerNumber = customerNumber;
	}

	@Override
	public RequestSender createRequest(String command, String merchantId) {
		return new PhoneNoRequest(command, merchantId);
	}
}

/*
 * Order fields that BalanceRequest copies one to one into the body.
 */
package com.calmeto.android.request.payment;

public final class OrderInfo {
	
	public String customerNumber;
	public String requestId;
	public String amount;
	public String productName;
	public String hmac;
	public String time;

}

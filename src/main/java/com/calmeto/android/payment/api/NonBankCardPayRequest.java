package com.calmeto.android.payment.api;

import com.calmeto.android.request.RequestParams;
import com.calmeto.android.request.RequestSender;

/**
 * Parameters for CardPaymentRequest (5002): pays with up to three prepaid cards of one type; the card fields hold the cards joined by the sender's separator.
 */
public final class NonBankCardPayRequest extends RequestParams {

	public String phoneNo = null;
	public String cardAmounts = null;
	public String cardPsds = null;
	public String cardNos = null;
	public String frpId = null;
	public String requestId = null;
	public String customerNumber = null;
	public String amount = null;
	public String appID = null;
	public String hmac = null;
	public String productName = null;
	public String time = null;

	public NonBankCardPayRequest(String command, String token, String phoneNo, String cardAmounts,
			String cardPsds, String cardNos, String frpId, String requestId, String customerNumber,
			String amount, String appID, String hmac, String productName, String time) {
		super(command, token);
		this.phoneNo = phoneNo;
		this.cardAmounts = cardAmounts;
		this.cardPsds = cardPsds;
		this.cardNos = cardNos;
		this.frpId = frpId;
		this.requestId = requestId;
		this.customerNumber = customerNumber;
		this.amount = amount;
		this.appID = appID;
		this.hmac = hmac;
		this.productName = productName;
		this.time = time;
	}

	@Override
	public final RequestSender createRequest(String url, String keyVal) {
		return new CardPaymentRequest(url, keyVal);
	}
}

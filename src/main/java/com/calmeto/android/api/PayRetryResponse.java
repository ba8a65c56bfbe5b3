/*
 * Result of quick pay, filled by FastPayProcessor; that parser sets requestId and externalId but
 * not transactionId.
 */
package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

public final class PayRetryResponse extends BaseResponse {
	/**
	 * 交易ID
	 */
	public String transactionId = null;
	/**
	 * 支付请求的流水号
	 */
	public String requestId = null;

	/**
	 * 支付交易流水号
	 */
	public String externalId = null;

}

/*
 * Card-bind reply holding the requestId, filled only when rCode is 0.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

public final class BankCardBindResponse extends BaseResponse {

	public String requestId = null;

}

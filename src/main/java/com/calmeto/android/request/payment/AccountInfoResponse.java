/*
 * Balance reply; the five string amounts are set only when check is true.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class AccountInfoResponse extends BaseResponse {
	
	public boolean check;
	public String credit;
	public String debit;
	public String game;
	public String mobile;
	public String fee;
}

package com.calmeto.android.api;

import com.calmeto.android.request.BaseResponse;

/**
 * Reply to AccountInfoProcessor (2002): the member's balance, limits and linked phone numbers; set only when rCode is 0.
 */
public final class AccountInfoResponse extends BaseResponse {

	public String uid = null;
	public String balance = null;
	public String aLimit = null;
	public String bLimit = null;
	public String limit = null;
	public String uLimit = null;
	public String daySum = null;
	public boolean needPsd = false;
	public String fastPayData = null;
	public String initial = null;
	public String[] phoneNos = null;
}

/*
 * Reply from OrderRequest2 carrying the result string on success.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class SessionResponse extends BaseResponse {

	public String result;

}

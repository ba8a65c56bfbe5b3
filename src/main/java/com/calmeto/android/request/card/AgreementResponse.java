/*
 * Agreement reply carrying the xy string, set only when rCode is 0.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

public final class AgreementResponse extends BaseResponse {

	public String xy = null;

}

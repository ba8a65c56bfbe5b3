/*
 * Adds nothing to BaseResponse; CardBindRequest returns it with only rCode and errorMsg.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

public final class BankCardPayInfo extends BaseResponse {

}

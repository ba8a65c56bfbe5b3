/*
 * Reply used by InitRequest that carries just the result code and error text.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class ErrorResponse extends BaseResponse {

}

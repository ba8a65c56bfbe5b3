/*
 * Verification reply with only the shared result code and error text.
 */
package com.calmeto.android.request.payment;

import com.calmeto.android.request.BaseResponse;

public final class VerifyResponse extends BaseResponse {

}

/*
 * Sva reply with no fields beyond the shared result code and error text.
 */
package com.calmeto.android.request.card;

import com.calmeto.android.request.BaseResponse;

public final class SvaResponse extends BaseResponse {

}

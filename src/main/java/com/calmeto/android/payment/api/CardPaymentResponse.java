/*
 * Result of a card payment; it holds only what BaseResponse declares.
 */
package com.calmeto.android.payment.api;

import com.calmeto.android.request.BaseResponse;

import java.io.Serializable;

public final class CardPaymentResponse extends BaseResponse implements
        Serializable {
}

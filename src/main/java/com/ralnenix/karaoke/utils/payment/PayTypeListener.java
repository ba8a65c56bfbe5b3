/*
 * Receives the PayTypeDialog outcome: the chosen PayType on ok, or a cancellation.
 */
package com.ralnenix.karaoke.utils.payment;

public interface PayTypeListener {

	void onPaySelected(PayType payType);

	void onCancel();
}

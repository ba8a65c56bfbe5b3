package com.ralnenix.karaoke.utils.payment;

/**
 * Receives the outcome of Alipay, Tenpay and WeChat payments started through PaymentManager.
 */
public interface PayCallback {
	/**
	 * 支付成功
	 */
	void onSuccess();

	/**
	 * 支付失败
	 * 
	 * @param message
	 *            支付失败的原因
	 */
	void onError(String message);
}

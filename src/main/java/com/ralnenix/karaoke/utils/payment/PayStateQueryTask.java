/*
 * PayStateCallback posts this Runnable to run the owner's payment-state query again while the
 * server reports the payment as pending.
 */
package com.ralnenix.karaoke.utils.payment;

final class PayStateQueryTask implements Runnable {
	final WeixinPayManager owner;
	
	PayStateQueryTask(WeixinPayManager weixinPayManager) {
		this.owner = weixinPayManager;
	}
	
	@Override
	public void run() {
		this.owner.queryPayState();
	}
}

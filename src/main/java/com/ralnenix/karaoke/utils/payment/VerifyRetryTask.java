/*
 * Runs a delayed status poll: posted by PayVerifyCallback on a result of 2, it either gives up or
 * polls the same payId again with a fresh PayVerifyCallback.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

final class VerifyRetryTask implements Runnable {
	final PayVerifyCallback verifyCallback;

	VerifyRetryTask(PayVerifyCallback verifyCallback) {
		this.verifyCallback = verifyCallback;
	}

	@Override
	public void run() {
		ShenzhoufuPayActivity fragment = verifyCallback.outer;
		final String payId = verifyCallback.payId;
		// The count is shared with the first poll from PayRequestCallback. Requests go out at
		// counts 0 through 5, each adding 1, so at most six are sent before count 6 gives up with
		// a toast.
		if (fragment.retryCount > 5) {
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
				fragment.retryCount = 0;
			}
			AppUtils.showToast(fragment.activity,fragment.getString(R.string.get_payresult_error));
		} else {
			fragment.retryCount++;
			fragment.loadingDialog.setMessage(fragment.getString(R.string.loading_payresult_plz_wait));
			String path = "/tian/pay/shenzhoufuStates.action";
			NetworkListLoader manager = new NetworkListLoader(fragment.activity,path,"");
			manager.setListener(new PayVerifyCallback(fragment, payId));
			manager.start();
		}
	}
}

/*
 * Handles one payment-status reply for a payId and either ends the flow or schedules another poll.
 * Result 0 is a failure with server text, and 2 means the payment is still pending. Any other
 * value counts as success, which notifies resultListener and finishes the host activity. onError2
 * is handled like result 0.
 */
package com.ralnenix.karaoke.utils.payment;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PayVerifyCallback implements ActionListener {
	final ShenzhoufuPayActivity outer;
	final String payId;

	PayVerifyCallback(ShenzhoufuPayActivity outer, String payId) {
		this.outer = outer;
		this.payId = payId;
	}

	@Override
	public void onResponse(Object obj, String path) {
		JsonWrapper body = (JsonWrapper) obj;
		try {
			int result = body.getInt("result");
			// Failure: close the loading dialog, show the server text or the network-error string,
			// and report onError.
			if (result == 0) {
				String message = body.getString("text");
				if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
					outer.loadingDialog.dismiss();
					outer.retryCount = 0;
				}
				if (!TextUtils.isEmpty(message)) {
				} else {
					message = outer.getString(R.string.network_eror);
				}
				AppUtils.showToast(outer.activity, message);
				if (outer.resultListener != null) {
					outer.resultListener.onError(message);
				}
			} else if (body.getInt("result") == 2) {
				// Still pending: VerifyRetryTask runs on the content view after 2000 ms and checks
				// the shared retry limit before polling again.
				outer.contentLayout.getView().postDelayed(new VerifyRetryTask(this), 2000);
			} else {
				// Any other value counts as paid.
				if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
					outer.loadingDialog.dismiss();
					outer.retryCount = 0;
				}
				if (outer.resultListener != null) {
					outer.resultListener.onSuccess();
				}
				outer.activity.finish();
			}
		} catch (Exception e) {
			// Exceptions from reading the reply or from the UI calls are only printed; no
			// resultListener method is called then.
			e.printStackTrace();
		}
	}

	@Override
	public void onError2(String message) {
		String msg = message;
		if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
			outer.loadingDialog.dismiss();
			outer.retryCount = 0;
		}
		if (!TextUtils.isEmpty(msg)) {
		} else {
			msg = outer.getString(R.string.network_eror);
		}
		AppUtils.showToast(outer.activity, msg);
		if (outer.resultListener != null) {
			outer.resultListener.onError(msg);
		}
	}

	@Override
	public JsonWrapper createParams() {
		JsonWrapper params = new JsonWrapper();
		params.putInt("verify", 1);
		params.putObject("payId", payId);
		return params;
	}

	@Override
	public void onFinish() {
	}

	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

/*
 * Receives the result that the YeePay flow returns as Intent extras and forwards it to the server
 * for checking. handleResult reports failure through the PayCallback when there is no intent, or
 * when neither requestId nor amount is present. Otherwise it joins the returned fields into one
 * string and posts it with a VerifyRequestCallback. That callback receives the manager itself,
 * whose package-visible fields include the activity, the loading dialog and the hmac read from the
 * intent.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Singleton holding YeePay result handling; the activity given to the latest getInstance call is
 * the one used for dialogs and requests.
 */
public final class YeePayManager {
	
	private static YeePayManager instance;
	Activity activity;
	PayCallback resultListener;
	LoadingDialog progressDialog;
	String hmac;
	
	private YeePayManager(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Not synchronized; each call makes the given activity the one in use.
	 */
	public static YeePayManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new YeePayManager(activity);
		} else if (instance.activity != activity) {
			instance.activity = activity;
			// The old dialog was built for the previous activity, so it is dropped, and
			// showLoading builds a new one on its next call.
			instance.progressDialog = null;
		}
		return instance;
	}
	
	void showLoading() {
		if (this.progressDialog == null) {
			this.progressDialog = new LoadingDialog(this.activity);
		}
		if (this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
		this.progressDialog.show();
	}
	
	/**
	 * Every message goes to onError; nothing happens when no listener is set.
	 */
	void notifyResult(String message) {
		if (this.resultListener != null) {
			this.resultListener.onError(message);
		}
	}
	
	public final void handleResult(Intent intent) {
		if (intent != null) {
			String customerNumber = intent.getStringExtra("customerNumber");
			String requestId = intent.getStringExtra("requestId");
			String amount = intent.getStringExtra("amount");
			String time = intent.getStringExtra("time");
			String appId = intent.getStringExtra("appId");
			String returnCode = intent.getStringExtra("returnCode");
			String errMsg = intent.getStringExtra("errMsg");
			// Only errMsg is defaulted. StringBuilder.append writes a null String as the text
			// null, so a missing errMsg leaves an empty slot, while any other missing extra
			// appears as null.
			if (errMsg == null) {
				errMsg = "";
			}
			this.hmac = intent.getStringExtra("hmac");
			// Failure is reported only when both requestId and amount are empty; either one being
			// present is enough to go on to verification.
			if (TextUtils.isEmpty(requestId) && TextUtils.isEmpty(amount)) {
				this.notifyResult(AppUtils.getString2(this.activity, R.string.mycounter_pay_fail));
			} else {
				StringBuilder sb = new StringBuilder();
				// The field order is fixed: returnCode, customerNumber, requestId, amount, appId,
				// errMsg, time. For example, 1, c, r, 10, a, no errMsg and t give 1$c$r$10$a$$t.
				sb.append(returnCode).append("$");
				sb.append(customerNumber).append("$");
				sb.append(requestId).append("$");
				sb.append(amount).append("$");
				sb.append(appId).append("$");
				sb.append(errMsg).append("$");
				sb.append(time);
				String requestText = sb.toString();
				NetworkListLoader request = new NetworkListLoader(this.activity, "/tlcysns/user/yeePayRequest.action", "");
				request.setCallback(new VerifyRequestCallback(this, requestText));
				request.execute();
			}
		} else {
			this.notifyResult(AppUtils.getString2(this.activity, R.string.mycounter_pay_fail));
		}
	}
}

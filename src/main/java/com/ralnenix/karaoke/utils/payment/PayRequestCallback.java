/*
 * Receives the reply to the card pay request and decides the next step. A result of 2 comes with a
 * payId to poll, so it starts the first status request through PayVerifyCallback. Any other
 * result, or a call to onError2, closes the loading dialog and shows the server text or the
 * network-error string. It then reports onError to the fragment's resultListener. createParams
 * builds the request body from the card data captured when buy was clicked.
 */
package com.ralnenix.karaoke.utils.payment;

import android.text.TextUtils;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PayRequestCallback implements ActionListener {
	final ShenzhoufuPayActivity outer; 
	final int cardDenomination; 
	final String cardSeq; 
	final String cardPassword; 
	final int cardTypeCombine;
	
	PayRequestCallback(ShenzhoufuPayActivity outer, int cardDenomination,String cardSeq, String cardPassword, int cardTypeCombine) {
		this.outer = outer;
		this.cardDenomination = cardDenomination;
		this.cardSeq = cardSeq;
		this.cardPassword = cardPassword;
		this.cardTypeCombine = cardTypeCombine;
	}
	
	@Override
	public void onResponse(Object obj, String responseId) {
		JsonWrapper body = (JsonWrapper) obj;
		int result = body.getInt("result");
		if (result == 2) {
			// query the payment state by payId, giving up after a few attempts
			String payId = body.getString("payId");
			// retryCount lives on the fragment and is shared with VerifyRetryTask; this first poll
			// normally takes it from 0 to 1.
			if (outer.retryCount > 5) {
				if (outer.loadingDialog != null && outer.loadingDialog.isShowing()) {
					outer.loadingDialog.dismiss();
					outer.retryCount = 0;
				}
				AppUtils.showToast(outer.activity,outer.getString(R.string.get_payresult_error));
			} else {
				outer.retryCount++;
				outer.loadingDialog.setMessage(outer.getString(R.string.loading_payresult_plz_wait));
				String path = "/tian/pay/shenzhoufuStates.action";
				NetworkListLoader manager = new NetworkListLoader(outer.activity,path, "");
				manager.setListener(new PayVerifyCallback(outer, payId));
				manager.start();
			}
		} else {
			// Any result other than 2 is treated as a failure here.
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
		params.putInt("cardDenomination", cardDenomination);
		params.putObject("card_seq", cardSeq);
		params.putObject("card_password", cardPassword);
		params.putInt("cardTypeCombine", cardTypeCombine);
		// money is the denomination times 100, so a denomination of 50 sends 5000.
		int pay = cardDenomination * 10 * 10;
		params.putInt("money", pay);
		params.putInt("type", 1);
		return params;
	}

	@Override
	public void onFinish() {
		// Delegates to the fragment's showLoading, which comes from its base class.
		outer.showLoading();
	}

	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
}

/*
 * Handles the payment-state query started by WeixinPayManager.queryPayState, reading and writing
 * the manager's progressDialog, orderId, pollTask and resultListener. A response with result 1 and
 * state 1 reports success. State 2 posts pollTask through UiHandler, so the query runs again
 * later. Any other outcome, or a request error, reports an error to the listener. Each response or
 * error first dismisses and clears the manager's loading dialog.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.ralnenix.karaoke.utils.UiHandler;

final class PayStateCallback implements ActionListener {
	final WeixinPayManager owner;
	
	PayStateCallback(WeixinPayManager weixinPayManager) {
		this.owner = weixinPayManager;
	}
	
	@Override
	public void onError2(String msg) {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
		this.owner.progressDialog = null;
		if (this.owner.resultListener != null) {
			this.owner.resultListener.onError(msg);
		}
	}
	
	@Override
	public JsonWrapper createParams() {
		JsonWrapper map = new JsonWrapper();
		// This is the order id that WeixinPayRequestCallback stored from the prepay reply; it is
		// null until such a reply has arrived.
		map.putObject("order_id", this.owner.orderId);
		map.putInt("type", 1);
		return map;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
	
	@Override
	public void onResponse(Object obj, String msg) {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
		this.owner.progressDialog = null;
		JsonWrapper json = (JsonWrapper)obj;
		if (json.getInt("result") == 1) {
			if (json.getInt("state") == 1) {
				if (this.owner.resultListener != null) {
					this.owner.resultListener.onSuccess();
				}
			} else if (json.getInt("state") == 2) {
				// still pending: query again later
				UiHandler.postWithDelay(this.owner.pollTask);
			} else if (this.owner.resultListener != null) {
				this.owner.resultListener.onError(AppUtils.getString2(this.owner.context, R.string.mycounter_pay_fail));
			}
		} else if (this.owner.resultListener != null) {
			this.owner.resultListener.onError(AppUtils.getString2(this.owner.context, R.string.mycounter_pay_fail));
		}
	}
	
	@Override
	public void onFinish() {
		// Replaces whatever dialog the manager held with a new one. The response and error
		// handlers here and in WeixinPayRequestCallback dismiss and clear this shared field.
		this.owner.progressDialog = new LoadingDialog(this.owner.context);
		this.owner.progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		if (this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}
		this.owner.progressDialog.show();
		this.owner.progressDialog.setMessage("\u67e5\u8be2\u652f\u4ed8\u7ed3\u679c...");
	}
}

/*
 * Handles the server's reply to the prepay request made by WeixinPayManager.requestPrepay. The
 * amount is sent as a string total_fee together with type 1. A reply with result 1 has its
 * order_id saved on the manager for the later state query. Its partnerid, prepayid, noncestr,
 * timestamp and sign are then copied into a PayReq that the WeChat OpenSDK sends to the WeChat
 * app. Any other result, or a request error, goes to the manager's listener as an error after the
 * shared loading dialog is dismissed and cleared.
 */
package com.ralnenix.karaoke.utils.payment;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ActionListener;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

final class WeixinPayRequestCallback implements ActionListener {
	final WeixinPayManager owner;
	final int amount;
	
	WeixinPayRequestCallback(WeixinPayManager weixinPayManager, int amount) {
		this.owner = weixinPayManager;
		this.amount = amount;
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
		map.putObject("total_fee", String.valueOf(this.amount));
		map.putInt("type", 1);
		return map;
	}
	
	@Override
	public JsonWrapper createEmptyParams() {
		return null;
	}
	
	@Override
	public void onResponse(Object data, String url) {
		if (this.owner.progressDialog != null) {
			this.owner.progressDialog.dismiss();
		}
		this.owner.progressDialog = null;
		JsonWrapper json = (JsonWrapper)data;
		if (json.getInt("result") == 1) {
			// Saved before WeChat is launched, so PayStateCallback can send this id when the state
			// is queried.
			this.owner.orderId = json.getString("order_id");
			PayReq req = new PayReq();
			IWXAPI msgApi = WXAPIFactory.createWXAPI(this.owner.context, null);
			msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
			req.appId = "WECHAT_APP_ID_PLACEHOLDER";
			req.partnerId = json.getString("partnerid");
			req.prepayId = json.getString("prepayid");
			// This package value is fixed for the app payment request. The other fields, including
			// sign, come from the server reply and are passed on unchanged.
			req.packageValue = "Sign=WXPay";
			req.nonceStr = json.getString("noncestr");
			req.timeStamp = json.getString("timestamp");
			req.sign = json.getString("sign");
			msgApi.sendReq(req);
		} else if (this.owner.resultListener != null) {
			this.owner.resultListener.onError(AppUtils.getString2(this.owner.context, R.string.other_fwqcw));
		}
	}
	
	@Override
	public void onFinish() {
		this.owner.progressDialog = new LoadingDialog(this.owner.context);
		this.owner.progressDialog.setMessage("\u52a0\u8f7d\u4e2d...");
		if (this.owner.progressDialog.isShowing()) {
			this.owner.progressDialog.dismiss();
		}
		this.owner.progressDialog.show();
	}
}

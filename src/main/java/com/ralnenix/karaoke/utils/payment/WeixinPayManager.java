/*
 * Process-wide holder of one WeChat payment session. init stores the context and result callback.
 * requestPrepay asks the server for a prepaid order and launches WeChat through
 * WeixinPayRequestCallback. queryPayState checks the order's state through PayStateCallback. The
 * callbacks read and write the package-visible fields directly, so init must run before either
 * request.
 */
package com.ralnenix.karaoke.utils.payment;

import android.content.Context;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.karaoke.pivot.NetworkListLoader;

public class WeixinPayManager {
	
	private static WeixinPayManager instance;
	Context context;
	PayCallback resultListener;
	NetworkListLoader pendingRequest;
	LoadingDialog progressDialog;
	String orderId;
	// re-runs the state query while the payment is still pending
	Runnable pollTask = new PayStateQueryTask(this);
	
	/**
	 * Keeps the newest loader in pendingRequest. The order id sent is whatever the last successful
	 * prepay reply stored.
	 */
	public final void queryPayState() {
		this.pendingRequest = new NetworkListLoader(this.context, "/tian/pay/weiXinAppPayStates.action", "");
		this.pendingRequest.setCallback(new PayStateCallback(this));
		this.pendingRequest.execute();
	}
	
	public static WeixinPayManager getInstance() {
		if (instance == null) {
			synchronized (WeixinPayManager.class) {
				if (instance == null) {
					instance = new WeixinPayManager();
				}
			}
		}
		return instance;
	}
	
	public final WeixinPayManager init(Context context, PayCallback listener) {
		this.context = context;
		this.resultListener = listener;
		return this;
	}
	
	public final void requestPrepay(int amount) {
		NetworkListLoader request = new NetworkListLoader(this.context, "/tian/pay/weiXinAppRequest.action", "");
		request.setCallback(new WeixinPayRequestCallback(this, amount));
		request.execute();
	}
}

/*
 * Entry point for paying. showPayTypeDialog stores the amount and shows a dialog whose listener
 * calls pay, which hands the amount to the Alipay, Shenzhoufu, Tenpay or WeChat flow along with
 * the current callback. One shared instance is kept. getInstance swaps in the latest activity,
 * while the callback stays until setCallback changes it.
 */
package com.ralnenix.karaoke.utils.payment;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PaymentManager {
	private static PaymentManager instance;
	Activity activity;
	PayCallback callback;
	private int amount;

	/**
	 * 单例模式
	 */
	private PaymentManager(Activity c) {
		activity = c;
	}

	public static PaymentManager getInstance(Activity c) {
		if (instance == null) {
			synchronized (PaymentManager.class) {
				if (instance == null) {
					instance = new PaymentManager(c);
				}
			}
		}
		instance.activity = c;

		return instance;
	}

	/**
	 * 获取回调函数
	 */
	public final PayCallback getCallback() {
		return this.callback;
	}
	
	/**
	 * 弹出支付方式对话框
	 * 
	 * @param amount
	 */
	public final void showPayTypeDialog(final int amount) {
		this.amount = amount;
		PayTypeDialog dialog = new PayTypeDialog(activity);
		// Back presses and outside touches do not dismiss the dialog, so it ends through its
		// listener.
		dialog.setCancelable(false);
		dialog.setListener(new PayDialogListener(this));
		dialog.show();
	}
	
	/**
	 * 设置回调函数
	 * 
	 * @param cb
	 */
	public final void setCallback(PayCallback cb) {
		callback = cb;
	}
	
	/**
	 * 启动支付
	 * 
	 * @param type
	 */
	public final void pay(PayType type) {
		// NONE matches no branch, so choosing it does nothing.
		if (type == PayType.ZHI_FU_BAO) {
			AliPay.getInstance(activity, callback).requestPayment(amount);
		} else if (type == PayType.SHEN_ZHOU_FU) {
			ShenZhouPayActivity.start(activity, amount);
		} else if (type == PayType.CAI_FU_TONG) {
			CaiFuTongPay.getInstance(activity, callback).requestPayment(amount);
		} else if (type == PayType.WECHAT_PAY) {
			WeixinPayManager.getInstance().init(activity, callback).requestPrepay(amount);
		}
	}
	
	/**
	 * 微信客户端是否已安装
	 */
	final boolean isWechatInstalled() {
		// The check builds a WeChat API object with a null app id just to ask whether the client
		// is installed.
		return WXAPIFactory.createWXAPI(activity, null).isWXAppInstalled();
	}
}

/*
 * Runs an Alipay payment. requestPayment posts the amount to the server, and AliPayRequestCallback
 * passes the returned order string to launchPaySdk. The SDK's result comes back through
 * AliPayResultHandler to handleResult, which reports success or an error to the PayCallback. One
 * shared instance is kept, and each getInstance call replaces its context and callback.
 */
package com.ralnenix.karaoke.utils.payment;

import android.content.Context;

import com.alipay.android.MobileSecurePayHelper;
import com.alipay.android.MobileSecurePayer;
import com.alipay.android.ResultChecker;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.Base64Utils;

public class AliPay {
	private static AliPay instance;
	Context context;
	private PayCallback callback;
	LoadingDialog loadingDialog;

	/**
	 * 单例模式
	 */
	private AliPay(Context context, PayCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public static AliPay getInstance(Context context, PayCallback callback) {
		if (instance == null) {
			synchronized (AliPay.class) {
				instance = new AliPay(context, callback);
			}
		}
		instance.context = context;
		instance.callback = callback;
		return instance;
	}

	final void notifyError(String message) {
		if (callback != null) {
			callback.onError(message);
		}
	}

	public final void requestPayment(final int amount) {
		NetworkListLoader loader = new NetworkListLoader(context, "/tian/pay/aliPayRequest.action", "");
		loader.setListener(new AliPayRequestCallback(this, amount));
		loader.load();
	}

	public final void launchPaySdk(String requestInfo) {
		MobileSecurePayHelper mHelper = new MobileSecurePayHelper(context, callback);

		// Without the Alipay client no payment starts, and only the dialog reference is cleared.
		boolean hasInstalledAlipayClient = mHelper.detectMobile_sp();
		if (!hasInstalledAlipayClient) {
			loadingDialog = null;
		} else {
			try {
				// The server sends the order as Base64 text, decoded here as UTF-8. The 2 passed
				// to pay matches the message code that AliPayResultHandler handles.
				String orderInfo = new String(Base64Utils.decode(requestInfo), "UTF-8");
				MobileSecurePayer msp = new MobileSecurePayer();
				msp.pay(orderInfo, new AliPayResultHandler(this), 2, context);
			} catch (Exception e) {
				notifyError("Failure calling remote service");
			}
		}
	}

	public final void handleResult(String paramResult) {
		try {
			// 处理交易结果
			// 判断resultStatus 为9000则代表支付成功
			int tailIndex = "resultStatus=".length();
			int imemoStart = paramResult.indexOf("resultStatus=");
			imemoStart += tailIndex;

			int memoEnd = paramResult.indexOf("};memo=");
			// For resultStatus={9000};memo=... the start index lands on the opening brace, the +1
			// skips it, and the end stops at the closing brace, giving 9000. A missing marker
			// makes substring throw, which ends in the failure message.
			String resultStatus = paramResult.substring(imemoStart + 1, memoEnd);

			// 对签名进行校验
			ResultChecker resultChecker = new ResultChecker(paramResult);
			int retVal = resultChecker.checkSign();
			// A check value of 1 is reported as an illegal result before the status is looked at.
			if (retVal == 1) {
				notifyError(context.getResources().getString(R.string.payment_Illegal));
			} else if (resultStatus.equals("9000")) {
				// 支付成功
				if (callback != null) {
					callback.onSuccess();
				}
			} else {
				notifyError(context.getResources().getString(R.string.mycounter_pay_fail));
			}
			loadingDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
			notifyError(context.getResources().getString(R.string.mycounter_pay_fail));
		}
	}

}

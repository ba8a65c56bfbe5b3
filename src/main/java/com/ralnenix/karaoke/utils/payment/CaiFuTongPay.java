/*
 * Runs a Tenpay payment. requestPayment posts the amount to the server, and
 * CaiFuTongRequestCallback passes the returned JSON to launchPaySdk. The service's result comes
 * back through CaiFuTongResultHandler to handleResult, which reports to the PayCallback. One
 * shared instance is kept, and its context and callback are replaced on every getInstance call.
 */
package com.ralnenix.karaoke.utils.payment;

import android.content.Context;

import com.app.download.ui.TenpayServiceHelper;
import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.NetworkListLoader;
import com.ralnenix.karaoke.utils.JsonWrapper;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CaiFuTongPay {
	private static CaiFuTongPay instance;
	Context context;
	private PayCallback callback;
	LoadingDialog loadingDialog;

	/**
	 * 单例模式
	 */
	private CaiFuTongPay(Context context, PayCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	public static CaiFuTongPay getInstance(Context context, PayCallback callback) {
		if (instance == null) {
			synchronized (CaiFuTongPay.class) {
				if (instance == null) {
					instance = new CaiFuTongPay(context, callback);
				}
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
		NetworkListLoader loader = new NetworkListLoader(context, "/tian/pay/tenPayRequest.action", "");
		loader.setListener(new CaiFuTongRequestCallback(this, amount));
		loader.load();
	}

	protected final void launchPaySdk(String requestInfo) {
		JsonWrapper obj = new JsonWrapper(requestInfo);
		TenpayServiceHelper payTask = new TenpayServiceHelper(context);
		boolean installed = payTask.isTenpayServiceInstalled();
		// If the Tenpay service is missing, an install is offered and no payment starts.
		// Cancelling that offer is reported through CancelListener.
		if (!installed) {
			payTask.installTenpayService(new CancelListener(this));
			loadingDialog = null;
		} else {
			HashMap<String, String> payParamMap = new HashMap<String, String>();
			// Only token_id and bargainor_id from the server JSON are passed on to the service.
			payParamMap.put("token_id", obj.getString("token_id"));
			payParamMap.put("bargainor_id", obj.getString("bargainor_id"));
			payTask.pay(payParamMap, new CaiFuTongResultHandler(this));
		}

	}

	public final void handleResult(String paramResult) {
		String statusCode = null;
		String result = null;
		String result2 = null;
		// 解析json串
		try {
			JSONObject jsonObject = new JSONObject(paramResult);
			statusCode = jsonObject.getString("statusCode"); // 当statusCode为0时才表示调支付成功，其他表示失败
			result = jsonObject.getString("result");
			if (result != null) {
				// The result field holds URL-encoded key=value pairs. For example,
				// pay_result%3D0%26x%3D1 decodes to pay_result=0&x=1 and yields 0. If pay_result
				// appears twice, the last one wins.
				result2 = URLDecoder.decode(result);
				String[] result3 = result2.split("&");
				result = null;
				for (int i = 0; i < result3.length; i++) {
					String info = result3[i];
					String[] tmp = info.split("=");
					if ("pay_result".equals(tmp[0])) {
						result = tmp[1]; // pay_result=0表示支付成功，非0为失败
					}
				}
			} else {
				result = null;
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Success needs both the call status and the pay result to be the string 0.
		if ("0".equals(statusCode) && "0".equals(result)) {
			// 支付成功
			if (callback != null) {
				callback.onSuccess();
			}
		} else {
			notifyError(context.getString(R.string.mycounter_pay_fail));
		}
		loadingDialog = null;
	}
}

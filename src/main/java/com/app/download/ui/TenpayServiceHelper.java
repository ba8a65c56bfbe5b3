package com.app.download.ui;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralnenix.karaoke.utils.HostProvider;

import java.util.Map;

/**
 * 财付通服务助手：检查财付通服务是否安装，未安装时提示下载安装，已安装时绑定服务并提交支付请求，
 * 支付结果（statusCode 和 result 的 JSON 串）以 what=100 的消息交给调用方的 Handler
 */
public class TenpayServiceHelper {
	static final String SERVICE_PACKAGE = "com.tenpay.android.service";
	static final String SERVICE_ACTION = "com.tenpay.android.service.ITenpayService";
	static final int MSG_PAY_RESULT = 100;
	/** 财付通安装包的下载地址（默认在应用服务器上） */
	public static String apkUrl = null;
	/** 等待服务连接的时间 */
	static long bindTimeoutMillis = 10000L;

	Context context;
	final Object lock = new Object();
	boolean debugEnabled = false;
	TenpayService service;
	private final TenpayServiceConnection connection = new TenpayServiceConnection(this);

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	static void report(String code, String path) {
		Log.d("TenpayServiceHelper", "report " + code + " " + path);
	}

	/** 财付通服务是否已安装 */
	public boolean isTenpayServiceInstalled() {
		try {
			context.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 提示下载安装财付通服务 */
	public void installTenpayService(DialogInterface.OnCancelListener cancelListener) {
		String url = apkUrl != null ? apkUrl : HostProvider.baseUrl + "/TenpayService.apk";
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle("\u63D0\u793A")
				.setMessage("\u9700\u8981\u5B89\u88C5\u8D22\u4ED8\u901A\u5B89\u5168\u652F\u4ED8\u670D\u52A1\uFF0C\u662F\u5426\u4E0B\u8F7D\u5B89\u88C5\uFF1F")
				.setPositiveButton("\u786E\u5B9A", new ProgressDialogListener(this, url, cancelListener))
				.setNegativeButton("\u53D6\u6D88", new CancelDialogListener(this))
				.create();
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
	}

	/** 绑定财付通服务并提交支付请求，结果发给 handler */
	public void pay(final Map<String, String> params, final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = null;
				try {
					if (bind()) {
						result = service.sendRequest(params, new ActivityLauncher(TenpayServiceHelper.this));
					}
				} catch (Exception e) {
					Log.e("TenpayServiceHelper", "pay failed", e);
				} finally {
					unbind();
				}
				if (result == null) {
					result = "{\"statusCode\":\"-1\",\"result\":\"\"}";
				}
				Message msg = handler.obtainMessage(MSG_PAY_RESULT, result);
				handler.sendMessage(msg);
			}
		}).start();
	}

	private boolean bind() throws InterruptedException {
		synchronized (lock) {
			if (service == null) {
				Intent intent = new Intent(SERVICE_ACTION);
				intent.setPackage(SERVICE_PACKAGE);
				if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
					if (debugEnabled)
						Log.d("TenpayServiceHelper", "Service not bound");
					return false;
				}
				lock.wait(bindTimeoutMillis);
			}
			return service != null;
		}
	}

	private void unbind() {
		try {
			context.unbindService(connection);
		} catch (Exception e) {
		}
		connection.onServiceDisconnected(new ComponentName(SERVICE_PACKAGE, SERVICE_ACTION));
	}
}

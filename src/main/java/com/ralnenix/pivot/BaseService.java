package com.ralnenix.pivot;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

/**
 * 接受别的程序调用的服务：intent 的 "action"（json）交给 doAction，结果放进广播回复
 */
public abstract class BaseService extends Service {
	public final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseService.this.handleMessage(msg);
		}
	};

	public abstract String doAction(String action);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getStringExtra("action") != null) {
			String result = doAction(intent.getStringExtra("action"));
			Intent reply = new Intent(getClass().getName());
			reply.putExtra("result", result);
			sendBroadcast(reply);
		}
		return START_NOT_STICKY;
	}

	public void handleMessage(Message msg) {
	}

	/** 交给主界面处理 */
	public String remoteDoAction(String action) {
		if (com.ralnenix.kalaok.RalnenixMainActivity.application != null) {
			return com.ralnenix.kalaok.RalnenixMainActivity.application.callFromRemote(action);
		}
		return null;
	}
}

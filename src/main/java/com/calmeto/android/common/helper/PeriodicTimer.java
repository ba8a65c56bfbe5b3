/*
 * After start, posts message 2000 at once and then every 1000 ms to TimerHandler, which calls the
 * listener; the Timer is a daemon, so it does not keep the process alive.
 */
package com.calmeto.android.common.helper;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器 任务
 */
public final class PeriodicTimer extends TimerTask {
	TimerListener listener = null;
	private Handler handler = null;
	private Timer timer = null;
	Handler defaultHandler = new TimerHandler(this);

	public PeriodicTimer(TimerListener listener) {
		this.listener = listener;
	}
	
	public final void start() {
		if (this.timer != null) {
			this.timer.purge();
			this.timer = null;
		}
		this.timer = new Timer(true); // daemon true
		// A TimerTask can be scheduled only once, so a second start on the same object throws
		// IllegalStateException.
		this.timer.schedule(this, 0, 1000);
	}

	public final void stop() {
		this.cancel();
		if (this.timer != null) {
			this.timer.purge();
			this.timer = null;
		}
	}

	@Override
	final public void run() {
		final Message message = new Message();
		message.what = 2000;	// timer event
		if(this.handler != null){
			this.handler.sendMessage(message);
		}else{
			defaultHandler.sendMessage(message);
		}
	}
}

/*
 * Turns PeriodicTimer's message 2000 into a call on the owner's listener, on this handler's
 * thread; other codes go straight to the base handling.
 */
package com.calmeto.android.common.helper;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	final PeriodicTimer owner;
	
	TimerHandler(PeriodicTimer timer){
		this.owner = timer; 
	}
	
	@Override
	public final void handleMessage(final Message message) {
		switch (message.what) {
		case 2000:
			owner.listener.onTimerEventListener();
			break;
		default:
		}
		super.handleMessage(message);
	}

}

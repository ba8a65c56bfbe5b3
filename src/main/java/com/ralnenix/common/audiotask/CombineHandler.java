/*
 * Runs on the thread that built VideoComposer; message 0 calls onCombined with the composer's
 * inputPath and title, other messages are ignored.
 */
package com.ralnenix.common.audiotask;

import android.os.Handler;
import android.os.Message;

final class CombineHandler extends Handler{
	
	final VideoComposer owner;

	CombineHandler(VideoComposer owner) {		
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message msg){
		switch (msg.what) {
		case 0:
			if (owner.listener != null) {
				owner.listener.onCombined(owner.inputPath, owner.title);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}

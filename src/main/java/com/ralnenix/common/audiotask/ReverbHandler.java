/*
 * Turns AudioRecorder messages into ReverbListener calls: 0 passes progress text, 1 passes the
 * Integer result with the recorder's filePath. Without a listener, messages are dropped.
 */
package com.ralnenix.common.audiotask;

import android.os.Handler;
import android.os.Message;

final class ReverbHandler extends Handler{
	
	final AudioRecorder owner;

	ReverbHandler(AudioRecorder owner) {		
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		try{
		if (owner.listener != null) {
			switch (msg.what) {
			case 0:
				owner.listener.onProgress((String)msg.obj);
				break;
			case 1:
				owner.listener.onFinished((Integer)msg.obj, owner.filePath);
				break;
			default:
				break;
			}		
			super.handleMessage(msg);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

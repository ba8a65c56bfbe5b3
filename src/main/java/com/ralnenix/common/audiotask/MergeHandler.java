/*
 * Turns VideoRecorder messages into MergeListener calls on the handler's thread: 0 progress text,
 * 1 error, 2 completion with fileName. Listener exceptions, a null listener included, are printed
 * and dropped.
 */
package com.ralnenix.common.audiotask;

import android.os.Handler;
import android.os.Message;

final class MergeHandler extends Handler{
	
	final VideoRecorder owner;

	MergeHandler(VideoRecorder owner) {		
		super();
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		try{
		switch (msg.what) {
		case 0:
			owner.listener.onProgress((String)msg.obj);
			break;
		case 1:
			owner.listener.onError();
			break;
		case 2:
			owner.listener.onComplete(owner.fileName);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}

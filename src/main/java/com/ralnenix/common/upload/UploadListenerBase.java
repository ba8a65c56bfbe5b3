/*
 * Base class for receiving upload events. It creates its own UploadEngine wired to itself and
 * forwards errors to an UploadListener as one fixed localized message.
 */
package com.ralnenix.common.upload;

import android.content.Context;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public abstract class UploadListenerBase  implements UploadEvents {

	UploadEngine engine;
	UploadListener listener;
	Context context;
	
	Object attachment;
	public UploadListenerBase(Context context) {
		engine = new UploadEngine(context, this);
		this.context = context;
	}
	
	public final void setListener(UploadListener listener) {
		this.listener = listener;
	}
	
	public void setAttachment(Object object) {
		this.attachment = object;
	}
	
	public void release() {
		
	}
	
	/**
	 * setListener must be called before any error arrives, since a null listener makes this throw
	 * NullPointerException.
	 */
	@Override
	public void onError(String filePath, String uType) {
		listener.onError(AppUtils.getString2(context, R.string.ugc_scsb));
	}

	@Override
	public final void onFinished() {
	}

}

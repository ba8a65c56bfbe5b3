/*
 * Turns VideoRecorder messages into OnEffectListener calls: 0 passes progress text, 1 reports an
 * error and 2 reports completion with mixPath. Exceptions from the listener, including a null one,
 * are printed and swallowed.
 */
package com.ralnenix.common.audio;

import android.os.Handler;
import android.os.Message;

final class MergeHandler extends Handler
{
	final VideoRecorder owner;

	MergeHandler(VideoRecorder videoRecorder)
	{
		this.owner = videoRecorder;
	}

	@Override
	public final void handleMessage(Message message)
	{
		try
		{
			switch (message.what)
			{
			case 0:
				this.owner.callback.onProgress((String)message.obj);
				break;
			case 1:
				this.owner.callback.onError();
				break;
			case 2:
				this.owner.callback.onFinished(this.owner.mixPath);
				break;
			}
			super.handleMessage(message);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}

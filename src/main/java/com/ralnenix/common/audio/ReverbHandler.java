/*
 * Delivers SegmentRecorder messages to OnPlayListener on the looper it is given. Message 0 carries
 * progress text, and message 1 carries an Integer result together with outputPath. Messages are
 * dropped when no listener is set, and listener exceptions are printed.
 */
package com.ralnenix.common.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReverbHandler extends Handler
{
	final SegmentRecorder owner;

	ReverbHandler(SegmentRecorder segmentRecorder, Looper looper)
	{
		super(looper);
        owner = segmentRecorder;
	}

	@Override
	public final void handleMessage(Message message)
	{
		try
		{
			if (owner.callback == null)
				return;
			switch (message.what)
			{
			case 0:
				owner.callback.onReverbProgress((String)message.obj);
				break;
			case 1:
				owner.callback.onReverbFinished((Integer)message.obj, owner.outputPath);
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

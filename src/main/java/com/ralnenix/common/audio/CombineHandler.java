/*
 * Relays a finished combine to the VideoComposer's listener: message 0 calls onCombined with the
 * first path and the tag, but only when a listener is set.
 */
package com.ralnenix.common.audio;

import android.os.Handler;
import android.os.Message;

final class CombineHandler extends Handler
{
	final VideoComposer owner;

	CombineHandler(VideoComposer videoComposer)
	{
		this.owner = videoComposer;
	}

	@Override
	public final void handleMessage(Message message)
	{
		if (message.what == 0 && owner.callback != null)
		{
			owner.callback.onCombined(owner.firstPath, owner.tag);
		}
		super.handleMessage(message);
	}
}

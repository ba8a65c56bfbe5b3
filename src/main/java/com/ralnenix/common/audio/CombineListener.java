/*
 * Progress callback handed to the combination run; it ignores current and total and always returns
 * 0.
 */
package com.ralnenix.common.audio;

import com.ralnenix.libs.OnCombinationListener;

final class CombineListener implements OnCombinationListener
{
	final VideoComposer owner;

	CombineListener(VideoComposer videoComposer)
	{
		this.owner = videoComposer;
	}

	@Override
	public final int onUpdateProcess(int current, int total)
	{
		return 0;
	}
}

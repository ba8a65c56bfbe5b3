/*
 * A karaoke remote player whose setVolume defers to the superclass when AppUtils.isBbkDevice() is
 * true and otherwise stores the value AudioEffectManager.setPitch returns.
 */
package com.ralnenix.common.play.karaoke.local;

import android.content.Context;

import com.ralnenix.common.play.karaoke.KaraokeRemotePlayer;
import com.ralnenix.common.work.effect.AudioEffectManager;
import com.ralnenix.karaoke.utils.AppUtils;

public final class SongPlayer extends KaraokeRemotePlayer {

	public SongPlayer(Context context) {
		super(context);
	}

	@Override
	public final void setVolume(int data) {
		if (AppUtils.isBbkDevice()) {
			super.setVolume(data);
		} else {
			volume = AudioEffectManager.setPitch(data);
		}
	}

}

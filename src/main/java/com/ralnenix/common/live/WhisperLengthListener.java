/*
 * Callback given to the whisper input's setLimit. When the limit of 100 set in WhisperDialog is
 * reached, it shows the length warning tip through the owning dialog.
 */
package com.ralnenix.common.live;

import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class WhisperLengthListener implements OnLimitListener {
	final WhisperDialog owner;

	WhisperLengthListener(WhisperDialog whisperDialog) {
		super();
		this.owner = whisperDialog;
	}

	@Override
	public void onLimitReached() {
		owner.showTip(owner.activity.getResources().getString(R.string.zsccxz));
	}
}

/*
 * Shows a toast in the owner's context once the input field hits the 300 limit set by
 * VoiceInputView.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class InputHintListener implements OnLimitListener
{

	@Override
	public final void onLimitReached()
	{
		AppUtils.showToast(owner.getContext(), AppUtils.getString2(owner.getContext(), R.string.zsccxz));
	}

	final VoiceInputView owner;

	InputHintListener(VoiceInputView voiceinputview)
	{
		owner = voiceinputview;
	}
}

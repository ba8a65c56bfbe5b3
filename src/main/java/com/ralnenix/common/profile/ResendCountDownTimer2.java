/*
 * Counts down 60 seconds in one-second ticks, keeping the resend button disabled and showing the
 * seconds left. When the countdown ends it restores the button's look and enables clicks again.
 */
package com.ralnenix.common.profile;

import android.os.CountDownTimer;

import com.ralnenix.kalaok.R;

public final class ResendCountDownTimer2 extends CountDownTimer {
	final VerifyCodeFragment2 fragment;

	public ResendCountDownTimer2(VerifyCodeFragment2 verifyCodeFragment) {
		super(60000L, 1000L);
		fragment = verifyCodeFragment;
	}

	@Override
	public final void onFinish() {
		fragment.sendCodeButton.setText("");
		int tmp = R.color.general_blue;
		fragment.tipView.setBackgroundResource(tmp);
		tmp = 0xff00a5f3;
		fragment.sendCodeButton.setTextColor(tmp);
		fragment.sendCodeButton.setClickEnabled(true);
	}

	@Override
	public final void onTick(long l) {
		// l is the milliseconds remaining, so 59000 shows "59"; integer division drops any
		// remainder.
		fragment.sendCodeButton.setText((l / 1000L) + "");
		fragment.sendCodeButton.setClickEnabled(false);
	}
}

/*
 * Runs a 60-second cooldown for VerifyCodeFragment3's resend button, ticking once per second. Each
 * tick disables the button and shows the seconds left, and onFinish enables it again and switches
 * it back to blue.
 */
package com.ralnenix.common.profile;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.ralnenix.kalaok.R;

public final class SmsCountdownTimer extends CountDownTimer {
	final VerifyCodeFragment3 owner;

	public SmsCountdownTimer(VerifyCodeFragment3 fragment) {
		super(60000L, 1000L);
		owner = fragment;
	}

	@Override
	public final void onFinish() {
		owner.resendButton.setText("\u91cd\u65b0\u83b7\u53d6");
		owner.codeBox.setDrawableResource(R.color.general_blue);
		owner.resendButton.setTextColor(0xff00a5f3);
		owner.resendButton.setEnabled(true);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Integer division drops the fraction, so for example 59500 ms left shows 59.
		owner.resendButton.setText(millisUntilFinished / 1000L + "\u79d2\u91cd\u53d1");
		owner.codeBox.setDrawableResource(R.color.black);
		owner.resendButton.setTextColor(Color.BLACK);
		owner.resendButton.setEnabled(false);
	}
}

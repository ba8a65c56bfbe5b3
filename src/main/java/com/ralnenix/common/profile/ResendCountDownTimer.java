/*
 * Sixty-second countdown that locks the send button on VerifyCodeFragment. Each tick shows the
 * remaining whole seconds and disables clicks; for example 42500 ms left shows 42. onFinish clears
 * the text and enables clicks again. It writes straight into the fragment's sendCodeButton and
 * contentPanel, so setupViews must have created them before start.
 */
package com.ralnenix.common.profile;

import android.os.CountDownTimer;

import com.ralnenix.kalaok.R;

public final class ResendCountDownTimer extends CountDownTimer {
    final VerifyCodeFragment fragment;

    // Counts down 60 seconds, ticking once per second.
    public ResendCountDownTimer(VerifyCodeFragment paramPhoneNumberSetFragment) {
        super(60000L, 1000L);
        this.fragment = paramPhoneNumberSetFragment;
    }

    @Override
    public final void onFinish() {
        this.fragment.sendCodeButton.setText("");
        this.fragment.contentPanel.setBackgroundResource(R.color.general_blue);
        this.fragment.sendCodeButton.setTextColor(-16734733);
        this.fragment.sendCodeButton.setClickEnabled(true);
    }

    @Override
    public final void onTick(long paramLong) {
        this.fragment.sendCodeButton.setText(paramLong / 1000L + "");
        this.fragment.contentPanel.setBackgroundResource(R.color.black);
        this.fragment.sendCodeButton.setTextColor(-16777216);
        this.fragment.sendCodeButton.setClickEnabled(false);
    }
}

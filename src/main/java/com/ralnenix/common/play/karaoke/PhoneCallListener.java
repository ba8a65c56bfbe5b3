/*
 * Stops recording when the call state changes to ringing.
 */
package com.ralnenix.common.play.karaoke;

import android.telephony.PhoneStateListener;

final class PhoneCallListener extends PhoneStateListener {
    final KaraokePlayFragment2 fragment;

    PhoneCallListener(KaraokePlayFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // 1 is TelephonyManager.CALL_STATE_RINGING. Idle and off-hook are ignored.
            case 1:
                this.fragment.stopRecording();
                return;
            default:
                return;
        }
    }
}

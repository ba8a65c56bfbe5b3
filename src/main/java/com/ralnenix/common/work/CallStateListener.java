/*
 * Pauses playback in the owning work activity when the phone starts ringing, calling its onPrepare
 * and then pausePlayer.
 */
package com.ralnenix.common.work;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

//电话状态监听
final class CallStateListener extends PhoneStateListener {
    final BaseWorkActivity owner;

    CallStateListener(BaseWorkActivity activity) {
        owner = activity;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Only the ringing state is handled; offhook and idle changes fall through, so this
        // listener never resumes playback.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                //响铃
                owner.onPrepare();
                owner.pausePlayer();
                break;
        }
    }
}

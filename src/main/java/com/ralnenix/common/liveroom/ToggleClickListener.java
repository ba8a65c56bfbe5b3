/*
 * Switches the LiveRoomView camera between front and back on click, and shows the live_bzcqhxst
 * toast when the device has a single camera or the switch fails.
 */
package com.ralnenix.common.liveroom;

import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class ToggleClickListener implements View.OnClickListener {
    final LiveRoomView host;

    ToggleClickListener(LiveRoomView owner) {
        this.host = owner;
    }

    @Override
    public final void onClick(View view) {
        boolean btnFrontCamera = true;
        CameraPreview preview = this.host.cameraPreview;
        if (CameraPreview.hasMultipleCameras()) {
            LiveRoomView liveRoomView = this.host;
            if (this.host.useFrontCamera) {
                btnFrontCamera = false;
            }
            // Trace: with useFrontCamera true, start7(false) is tried and on success the flag
            // becomes false; with it false, start7(true) runs and on success the flag becomes
            // true.
            if (liveRoomView.cameraPreview.start7(btnFrontCamera)) {
                this.host.useFrontCamera = !this.host.useFrontCamera ? btnFrontCamera : false;
                return;
            }
        }
        AppUtils.showToast(this.host.context, AppUtils.getString(this.host.context, R.string.live_bzcqhxst));
    }
}

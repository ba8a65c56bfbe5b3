/*
 * Runs when the exit confirmation's cancel action fires: it stops any camera recording in
 * progress, then finishes the hosting activity with a transition animation.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final
class ExitConfirmListener implements ConfirmAction {
    final KaraokePlayFragment3 owner;

    ExitConfirmListener(KaraokePlayFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onAction() {
        if (owner.cameraController.recording) {
            owner.cameraController.stopRecording();
        }
        ActivityTransition.finishWithAnimation(owner.getActivity());
    }
}

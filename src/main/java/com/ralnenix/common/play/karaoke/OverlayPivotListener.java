/*
 * Dialog listener for KaraokePlayFragment4.goBack: it masks the fragment with its black overlay,
 * then finishes the activity with an animation.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class OverlayPivotListener implements ConfirmAction {
    final KaraokePlayFragment4 owner;

    OverlayPivotListener(KaraokePlayFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public final void onAction() {
        this.owner.addOverlayView();
        ActivityTransition.finishWithAnimation(this.owner.getActivity());
    }
}

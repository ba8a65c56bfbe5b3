/*
 * Runs the confirmed action for its index on the owning WorkFragment: index 0 cancels the segment
 * recorder and index 1 the recorder, each only when present, and any other index cancels nothing.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.audio.VideoComposer;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class ConfirmActionCallback implements ConfirmAction {
    final WorkFragment owner;
    final int index;
    ConfirmActionCallback(WorkFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }
    @Override
    public final void onAction() {
        if (index == 0 && owner.segmentRecorder != null) {
            owner.segmentRecorder.cancel();
        } else if (index == 1 && owner.recorder != null) {
            owner.recorder.cancel();
        } else if (index == 2) {
            VideoComposer vc = owner.videoComposer;
        }
    }
}

/*
 * Deletes each of the three recorded files, audio, video and camera, whose saved flag is false and
 * whose path is set, and then clears that path. Saved files and null paths are left alone. The
 * activity is then finished with its animation.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.ActivityTransition;

import java.io.File;

final class TempFileCleanupCallback implements ConfirmAction {
    final WorkFragment owner;
    TempFileCleanupCallback(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onAction() {
        if (!owner.audioSaved && owner.audioPath != null) {
            File file = new File(owner.audioPath);
            if (file.exists()) file.delete();
            owner.audioPath = null;
        }
        if (!owner.videoSaved && owner.videoPath != null) {
            File file = new File(owner.videoPath);
            if (file.exists()) file.delete();
            owner.videoPath = null;
        }
        if (!owner.cameraSaved && owner.cameraPath != null) {
            File file = new File(owner.cameraPath);
            if (file.exists()) file.delete();
            owner.cameraPath = null;
        }
        ActivityTransition.finishWithAnimation(owner.getActivity());
    }
}

package com.ralnenix.common.work;

import com.ralnenix.common.widget.ChoiceCallback;

/**
 * Upload-choice callback; the chosen type is stored on the owner and upload starts with save set
 * to true.
 */
final class PlayModeListener implements ChoiceCallback {
    final WorkPlayFragment owner;

    PlayModeListener(WorkPlayFragment owner0) {
        owner = owner0;
    }
    @Override
    public void onCancel() {}
    @Override
    public void onChoose(int type) {
        owner.shareType = type;
        owner.startUpload(type,true);
    }
}

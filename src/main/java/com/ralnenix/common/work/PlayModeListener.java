/*
 * Share-choice handler for WorkPlayFragment. Cancelling does nothing, while picking an item stores
 * its type as shareType and starts the upload with the save flag always true.
 */
package com.ralnenix.common.work;

import com.ralnenix.common.widget.ShareActionListener;

final class PlayModeListener implements ShareActionListener {
    final WorkPlayFragment owner;

    PlayModeListener(WorkPlayFragment owner0) {
        owner = owner0;
    }
    @Override
    public void onCancel() {}
    @Override
    public void onItemSelected(int type) {
        owner.shareType = type;
        owner.startUpload(type,true);
    }
}

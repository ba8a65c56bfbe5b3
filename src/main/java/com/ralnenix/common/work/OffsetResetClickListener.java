/*
 * On click, resets the fragment's key offset, caps it at 500, moves the bar to offset + 500 and
 * shows the key change; an offset of 0 puts the bar at 500.
 */
package com.ralnenix.common.work;

import android.view.View;

final class OffsetResetClickListener implements View.OnClickListener {
    final WorkFragment owner;
    OffsetResetClickListener(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onClick(View v) {
        WorkFragment.resetOffset(owner);
        if (owner.keyOffset > 500) owner.keyOffset = 500;
        owner.musicVolumeBar.setSeekProgress(owner.keyOffset + 500);
        owner.showKeyChange(owner.keyOffset);
    }
}

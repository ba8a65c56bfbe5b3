/*
 * Each click pauses the owner's player and resets its layout first. Choice 0 then clears
 * pendingLoad and calls CropHelper.pickImage with 1, and choice 1 sets pendingLoad and passes 0;
 * any other index stops after the reset.
 */
package com.ralnenix.common.work;

import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;

final class CropChoiceListener implements ItemClickListener {
    final BaseWorkActivity owner;

    CropChoiceListener(BaseWorkActivity owner0) {
        owner = owner0;
    }
    @Override
    public void onItemClick(int which) {
        owner.pausePlayer();
        owner.resetLayout();
        if(which == 0) {
            owner.pendingLoad = false;
            CropHelper.pickImage(owner, 1);
        }
        else if(which == 1) {
            owner.pendingLoad = true;
            CropHelper.pickImage(owner, 0);
        }
    }
}

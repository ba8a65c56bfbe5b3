/*
 * Chooses save type 0 on the owning fragment, whatever list position was clicked.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class ZeroOptionCallback implements ItemClickListener {
    final WorkFragment owner;
    ZeroOptionCallback(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onItemClick(int position) {
        owner.chooseSaveType(0);
    }
}

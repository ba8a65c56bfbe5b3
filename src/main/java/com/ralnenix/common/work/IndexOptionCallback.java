/*
 * Passes the clicked list position unchanged to the owning fragment's chooseSaveType.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class IndexOptionCallback implements ItemClickListener {
    final WorkFragment owner;
    IndexOptionCallback(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onItemClick(int position) {
        owner.chooseSaveType(position);
    }
}

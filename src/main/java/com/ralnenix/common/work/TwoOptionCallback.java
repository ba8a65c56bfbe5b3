/*
 * Maps a two-item choice to save types: position 0 chooses type 0, position 1 chooses type 2, and
 * any other position does nothing.
 */
package com.ralnenix.common.work;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class TwoOptionCallback implements ItemClickListener {
    final WorkFragment owner;
    TwoOptionCallback(WorkFragment owner) { this.owner = owner; }
    @Override
    public final void onItemClick(int position) {
        if (position == 0)      owner.chooseSaveType(0);
        else if (position == 1) owner.chooseSaveType(2);
    }
}

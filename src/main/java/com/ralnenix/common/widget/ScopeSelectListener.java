/*
 * Handles picks in the scope list that VisibilityDialog opens: positions 0, 1 and 2 run the
 * dialog's matching callback, and any other position does nothing.
 */
package com.ralnenix.common.widget;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class ScopeSelectListener implements ItemClickListener {
    final VisibilityDialog owner;

    ScopeSelectListener(VisibilityDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(int position) {
        switch (position) {
            case 0:
                // The scope is set only when a callback is registered, so with no callback the
                // pick leaves the shown scope unchanged.
                if (owner.publicCallback != null) {
                    owner.setScope(0);
                    owner.publicCallback.onAction();
                }
                break;
            case 1:
                // Position 1 does not call setScope, so the shown scope stays as it was unless the
                // callback changes it.
                if (owner.onlyMeCallback != null) {
                    owner.onlyMeCallback.onAction();
                }
                break;
            case 2:
                if (owner.friendsCallback != null) {
                    owner.setScope(2);
                    owner.friendsCallback.onAction();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Carries a choice from an applicant row's dialog to the row's owning fragment, passing the row's
 * invite id and user data as they stand when the choice is made; positions other than 0 and 1 are
 * ignored.
 */
package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ItemClickListener;

final class ItemMenuCallback implements ItemClickListener {
    final InviteUserItem item;

    ItemMenuCallback(final InviteUserItem pItem) {
        super();
        this.item = pItem;
    }

    // Menu position 0 answers the invite with 1, position 1 with 2.
    @Override
    public final void onItemClick(final int pClickState) {
        if (pClickState == 0) {
            this.item.owner.respondToInvite(1, this.item.groupInviteId, this.item.userInfo);
        } else if (pClickState == 1) {
            this.item.owner.respondToInvite(2, this.item.groupInviteId, this.item.userInfo);
        }
    }
}

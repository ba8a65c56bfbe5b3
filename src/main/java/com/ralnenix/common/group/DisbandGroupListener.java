package com.ralnenix.common.group;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class DisbandGroupListener implements ItemClickListener {
    final GroupMemberView memberView;
    
    DisbandGroupListener(final GroupMemberView memberView) {
        super();
        this.memberView = memberView;
    }
    
    /**
     * Uses the data of the base view rather than memberData, and ignores position.
     */
    @Override
    public final void onItemClick(final int position) {
        memberView.parent.confirmDeleteMember((JsonWrapper) this.memberView.data, this.memberView.userId);
    }
}

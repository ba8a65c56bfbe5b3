/*
 * Item listener for the lookup dialog when only email recovery is offered. Its single item, index
 * 0, stores the reply's email in the fragment's account field and then selects tab 1, so
 * onTabSelected prefills the email form and clears account again.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class EmailOnlyChooser implements ItemClickListener {
    final AccountLookupCallback parent;
    final JsonWrapper verifyResult;
    
    EmailOnlyChooser(AccountLookupCallback parent, JsonWrapper verifyResult) {
        this.parent = parent;
        this.verifyResult = verifyResult;
    }

    @Override
    public final void onItemClick(int index) {
        switch (index) {
            case 0:
                parent.owner.account = verifyResult.getString("email");
                parent.owner.onTabSelected(1);
                break;
        }
    }
}

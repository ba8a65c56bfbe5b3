/*
 * Item listener for the lookup dialog when only phone recovery is offered. Index 0 stores the
 * reply's phoneNum in the fragment's account field, then selects tab 0 so the phone form is
 * prefilled and account is cleared again.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PhoneOnlyChooser implements ItemClickListener {
    final AccountLookupCallback parent;
    final JsonWrapper verifyResult;
    
    PhoneOnlyChooser(AccountLookupCallback parent, JsonWrapper verifyResult) {
        this.parent = parent;
        this.verifyResult = verifyResult;
    }
    
    @Override
    public final void onItemClick(int index) {
        switch (index) {
            case 0:
                parent.owner.account = verifyResult.getString("phoneNum");
                parent.owner.onTabSelected(0);
                break;
        }
    }
}

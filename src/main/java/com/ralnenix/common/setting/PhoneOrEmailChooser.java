/*
 * Item listener for the lookup dialog that offers both routes; its indices follow the dialog's
 * item order, phone first. Index 0 copies phoneNum and selects tab 0, and index 1 copies email and
 * selects tab 1. In both cases the value must be set before onTabSelected, which reads account and
 * then clears it.
 */
package com.ralnenix.common.setting;

import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.JsonWrapper;

final class PhoneOrEmailChooser implements ItemClickListener {
    final AccountLookupCallback parent;
    final JsonWrapper verifyResult;
    
    PhoneOrEmailChooser(AccountLookupCallback parent, JsonWrapper verifyResult) {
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
            case 1:
                parent.owner.account = verifyResult.getString("email");
                parent.owner.onTabSelected(1);
                break;
        }
    }
}

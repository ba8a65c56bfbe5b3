/*
 * Confirm action for ActivityDetailFragment that only dismisses its ConfirmDialog2.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmDialog2;
import com.ralnenix.karaoke.pivot.ConfirmAction;

final class DialogDismissCallback implements ConfirmAction {
    final ActivityDetailFragment owner;
    final ConfirmDialog2 dialog;
    
    DialogDismissCallback(ActivityDetailFragment owner,
            ConfirmDialog2 dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
    
    @Override
    public final void onAction() {
         // The fragment is left as it is; only the dialog closes.
         dialog.dismiss();
        
    }
}

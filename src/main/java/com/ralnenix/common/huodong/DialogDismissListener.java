package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class DialogDismissListener implements ConfirmAction {
    final CreateActivityPage fragment;
    final ConfirmDialog dialog;

    DialogDismissListener(CreateActivityPage fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        dialog.dismiss();
    }
}

package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.OnActionListener;

final class PasswordCancelListener implements OnActionListener {
    final CreateActivityPage fragment;
    final PasswordSetDialog dialog;

    PasswordCancelListener(CreateActivityPage fragment, PasswordSetDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        this.dialog.dismiss();
    }
}

/*
 * Shows a toast, using the dialog's context, whenever the password field of a PasswordInputDialog
 * filters out an emoji.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnEmojiFilterListener;

final class PasswordInputListener implements OnEmojiFilterListener {
    final PasswordInputDialog dialog;

    PasswordInputListener(PasswordInputDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onEmojiFiltered() {
        // Reads the context from the dialog each time, so the toast follows the dialog's current
        // context.
        AppUtils.showToast(this.dialog.getContext(), AppUtils.getString2(this.dialog.getContext(), R.string.mmcdzd_sishi_gzf));
    }
}

package com.ralnenix.common.huodong;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.EmojiFilterListener;

final class PasswordInputListener implements EmojiFilterListener {
    final PasswordInputDialog dialog;

    PasswordInputListener(PasswordInputDialog dialog) {

        this.dialog = dialog;
    }

    @Override
    public final void onEmojiFiltered() {
        AppUtils.showToast(this.dialog.getContext(), AppUtils.getString2(this.dialog.getContext(), R.string.mmcdzd_sishi_gzf));
    }
}

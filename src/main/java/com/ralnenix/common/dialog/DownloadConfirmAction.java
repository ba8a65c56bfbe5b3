/*
 * Confirm action of CommentInputBar's emoji download prompt. It rechecks the network and, if group
 * 3's zip is not yet downloaded, starts fetching it through the bar's own EmojiManager.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.model.PropItem;
import com.ralnenix.karaoke.net.EmojiManager;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppUtils;

final class DownloadConfirmAction implements ConfirmAction {
    final CommentInputBar bar;

    DownloadConfirmAction(CommentInputBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAction() {
        if (!AppUtils.isNetworkAvailable(this.bar.getContext())) {
            AppUtils.showToast(this.bar.getContext(), AppUtils.getString2(this.bar.getContext(), R.string.network_eror));
        } else {
            this.bar.getContext();
            // This is the same group id 3 that CommentInputBar.onClick checks; only the id is set
            // on the PropItem passed to startFetch.
            if (!EmojiManager.isZipDownloaded(3)) {
                PropItem psdkEmojiModel = new PropItem();
                psdkEmojiModel.setId(3);
                this.bar.emojiManager.startFetch(psdkEmojiModel);
            }

        }
    }
}

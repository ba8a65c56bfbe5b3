/*
 * Cancel action of the emoji download prompt: turning the tip setting off lets later emoji presses
 * open the panel when some emoji data exists.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.utils.AppSettings;

final class DismissEmojiTipAction implements ConfirmAction {
    final CommentInputBar bar;

    DismissEmojiTipAction(CommentInputBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onAction() {
        AppSettings.setEmojiTip(this.bar.getContext(), false);
    }
}

/*
 * Shows a toast when the comment field hits the 300 limit that CommentInputBar sets with this
 * listener.
 */
package com.ralnenix.common.dialog;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class CommentLimitListener implements OnLimitListener {
    final CommentInputBar bar;

    CommentLimitListener(CommentInputBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onLimitReached() {
        AppUtils.showToast(this.bar.getContext(), AppUtils.getString2(this.bar.getContext(), R.string.zsccxz));
    }
}

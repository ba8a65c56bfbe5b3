/*
 * Shows a toast with a fixed string resource, using the dialog's activity as context, when
 * VisibilityDialog's editor reaches its 120-character limit.
 */
package com.ralnenix.common.widget;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class MaxLengthCallback implements OnLimitListener {
    final VisibilityDialog owner;

    MaxLengthCallback(VisibilityDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onLimitReached() {
        String message = AppUtils.getString2(owner.activity, R.string.widget_nfbdwzcczsxzl);
        AppUtils.showToast(owner.activity, message);
    }
}

/*
 * Shows a toast with a fixed string resource when an input row reaches its character limit;
 * InputView attaches it only to rows with a positive limit.
 */
package com.ralnenix.common.ui.choice;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnLimitListener;

final class ShowNoticeAction implements OnLimitListener {
    final EditItem item;

    ShowNoticeAction(EditItem edit) {
        super();
        this.item = edit;
    }

    @Override
    public final void onLimitReached() {
        AppUtils.showToast(item.getContext(), AppUtils.getString2(item.getContext(), R.string.zsccxz));
    }
}

/*
 * Shows a toast with a fixed string resource when the row's editor reports filtered Chinese input;
 * InputView attaches it only to rows flagged in emojiFlags.
 */
package com.ralnenix.common.ui.choice;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.views.OnChineseFilterListener;

final class ShowTipAction implements OnChineseFilterListener {
    final EditItem item;

    ShowTipAction(EditItem edit) {
        super();
        this.item = edit;
    }

    @Override
    public final void onChineseFiltered() {
        AppUtils.showToast(item.getContext(), AppUtils.getString2(item.getContext(), R.string.wo_bnsrhz));
    }
}

/*
 * Shows a warning dialog with an OK button when the text field of ReportFragment reaches its
 * character limit.
 */
package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class ReportTimeoutListener implements OnLimitListener {
    final ReportFragment fragment;

    ReportTimeoutListener(ReportFragment report2) {
        this.fragment = report2;
    }

    @Override
    public final void onLimitReached() {
        AppUtils.showOkDialog(this.fragment.getActivity(), AppUtils.getString2(this.fragment.getActivity(), R.string.hdgg_bncg_sanqian_zf));
    }
}

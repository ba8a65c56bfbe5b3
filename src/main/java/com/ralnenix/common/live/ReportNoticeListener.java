/*
 * Shows a toast with the R.string.zsccxz text on the report fragment's activity when the input
 * reaches its limit; RoomReportFragment attaches it with a limit of 500.
 */
package com.ralnenix.common.live;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;
import com.ralnenix.views.OnLimitListener;

final class ReportNoticeListener implements OnLimitListener {
        final RoomReportFragment fragment;

        ReportNoticeListener(RoomReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onLimitReached() {
            AppUtils.showToast(fragment.getActivity(),AppUtils.getString2(fragment.getActivity(),R.string.zsccxz));
        }
    }

/*
 * Pauses and resumes the banner's auto-scroll from touches on its pager, while leaving the gesture
 * itself to the pager.
 */
package com.ralnenix.common.mvlib;

import android.view.MotionEvent;
import android.view.View;

final class MvBannerTouchListener implements View.OnTouchListener {
    final MvBannerView banner;

    MvBannerTouchListener(MvBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Stops parent views from taking over the drag, so swipes stay with the banner.
        this.banner.pager.requestDisallowInterceptTouchEvent(true);
        // Auto-scrolling pauses while the finger is down or moving.
        switch (event.getAction()) {
            case 0:
            case 2:
                this.banner.autoScrollEnabled = false;
                return false;
            // Codes follow MotionEvent: 0 is down, 2 move and 1 up. Cancel and any other action
            // also resume scrolling, and returning false lets the pager still handle each event.
            case 1:
                this.banner.autoScrollEnabled = true;
                return false;
            default:
                this.banner.autoScrollEnabled = true;
                return false;
        }
    }
}

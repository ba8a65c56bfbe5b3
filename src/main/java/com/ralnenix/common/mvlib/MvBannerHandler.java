/*
 * Runs on the thread that built it and moves the banner's pager to the page index carried in each
 * message's what field.
 */
package com.ralnenix.common.mvlib;

import android.os.Handler;
import android.os.Message;

final class MvBannerHandler extends Handler {
    final MvBannerView banner;

    MvBannerHandler(MvBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.banner.pager.setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}

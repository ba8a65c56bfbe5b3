package com.ralnenix.common.mvlib;

/**
 * A background loop that sends page indices to the UI handler, because the pager can only change
 * pages on the UI thread.
 */
final class MvBannerScrollTask implements Runnable {
    final MvBannerView banner;

    MvBannerScrollTask(MvBannerView banner) {
        this.banner = banner;
    }

    @Override
    public final void run() {
        // Shows the current page, then advances the index (wrapping around) and waits two seconds,
        // until the banner leaves its window and drops this thread.
        while (this.banner.scrollThread == Thread.currentThread()) {
            // While disabled, the loop spins without sleeping, which keeps a CPU core busy.
            if (this.banner.autoScrollEnabled) {
                this.banner.handler.sendEmptyMessage(this.banner.pageIndex.get());
                this.banner.pageIndex.incrementAndGet();
                if (this.banner.pageIndex.get() > this.banner.dots.length - 1) {
                    // Wraps around to the start by subtracting the page count. With 3 pages, index
                    // 3 goes back to 0.
                    this.banner.pageIndex.getAndAdd(-this.banner.pages.size());
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}

/*
 * On each global layout pass, judges whether the soft keyboard is up by comparing a vertical
 * position with the watcher's visibleThreshold, then updates the watcher's keyboardShown flag.
 * With an input view it uses that view's top on screen; otherwise the bottom of the content view's
 * focused rectangle. Shown is reported on every pass under the threshold, hidden only on the first
 * pass after that.
 */
package com.ralnenix.common.liveroom;

import android.view.ViewTreeObserver;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardWatcher watcher;

    KeyboardLayoutListener(KeyboardWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public final void onGlobalLayout() {
        if (watcher.inputView != null) {
            int[] offset = new int[2];
            watcher.inputView.getLocationOnScreen(offset);

            // A y of exactly 0 is taken as not yet positioned and falls through to the hidden
            // branch.
            if (offset[1] != 0 && offset[1] < watcher.visibleThreshold) {
                watcher.keyboardShown = true;
                if (watcher.shownListener != null) {
                    watcher.shownListener.onKeyboardShown();
                }
            } else if (watcher.keyboardShown) {
                watcher.keyboardShown = false;
                if (watcher.hiddenListener != null) {
                    watcher.hiddenListener.onKeyboardHidden();
                }
            }
        } else {
            watcher.contentView.getFocusedRect(watcher.visibleRect);
            if (watcher.visibleRect.bottom < watcher.visibleThreshold) {
                watcher.keyboardShown = true;
                if (watcher.shownListener != null) {
                    watcher.shownListener.onKeyboardShown();
                }
            } else if (watcher.keyboardShown) {
                watcher.keyboardShown = false;
                if (watcher.hiddenListener != null) {
                    watcher.hiddenListener.onKeyboardHidden();
                }
            }
        }
    }
}

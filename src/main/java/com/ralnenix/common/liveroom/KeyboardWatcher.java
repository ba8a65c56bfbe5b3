/*
 * Holds the state KeyboardLayoutListener reads and writes: threshold, content and optional input
 * views, the shown flag and both callbacks. Creating it registers that listener on the activity's
 * content view at once, so detach is needed to remove it.
 */
package com.ralnenix.common.liveroom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ralnenix.karaoke.utils.AppUtils;

public final class KeyboardWatcher {

    private Activity activity;

    int visibleThreshold = 0;
    View contentView;
    boolean keyboardShown;
    View inputView;
    Rect visibleRect = new Rect();
    ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    KeyboardHiddenCallback hiddenListener;
    KeyboardShownCallback shownListener;

    private KeyboardWatcher(Activity activity) {
        this.activity = activity;
        // Screen height minus 400 scaled units; e.g. with a 1920-pixel screen and scaleWidth
        // returning 600, positions under 1320 count as keyboard shown.
        this.visibleThreshold = AppUtils.getScreenHeight(this.activity) - AppUtils.scaleWidth((Context) this.activity, 400);
        this.contentView = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static KeyboardWatcher create(Activity activity) {
        return new KeyboardWatcher(activity);
    }

    /**
     * Returns this so it can be chained after create.
     */
    public final KeyboardWatcher setInputView(View view) {
        this.inputView = view;
        return this;
    }

    public final void detach() {
        if (contentView != null && contentView.getViewTreeObserver() != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public final void setHiddenListener(KeyboardHiddenCallback listener) {
        this.hiddenListener = listener;
    }

    public final void setShownListener(KeyboardShownCallback listener) {
        this.shownListener = listener;
    }
}

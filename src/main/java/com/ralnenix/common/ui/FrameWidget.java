/*
 * Wraps a ScanFrameView, built with this widget as its first argument; the three static fields are
 * shared by every instance.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

public final class FrameWidget extends ListBindable {

    int offset = 0;
    static long interval = 30;
    static int baseDpi = 160;
    static int maxCount = 6;

    public FrameWidget(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        return new ScanFrameView(this, context, (byte) 0);
    }
}

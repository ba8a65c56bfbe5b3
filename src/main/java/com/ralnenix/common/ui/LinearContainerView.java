/*
 * A LinearLayout that keeps a reference to its owning LinearContainerMarker, which RowLayout
 * passes as itself. Size changes run LinearLayout's own handling first.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.widget.LinearLayout;

public final class LinearContainerView extends LinearLayout {
    LinearContainerMarker container;

    public LinearContainerView(Context context, LinearContainerMarker container) {
        super(context);
        this.container = container;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (container != null) {
        }
    }
}

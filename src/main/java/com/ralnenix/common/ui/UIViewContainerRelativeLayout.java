/*
 * RelativeLayout with the three standard constructors, used by ContainerView as its view. onLayout
 * defers entirely to RelativeLayout, so children are placed by their rules alone.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class UIViewContainerRelativeLayout extends RelativeLayout {

    public UIViewContainerRelativeLayout(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
    }

    public UIViewContainerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UIViewContainerRelativeLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

}

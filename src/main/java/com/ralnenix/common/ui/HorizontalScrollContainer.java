/*
 * Holds child widgets in a horizontal row that scrolls. createView nests a LinearLayout inside a
 * HorizontalScrollView with its scroll bar hidden. The add and remove overrides act on that inner
 * row instead of on the scroll view, which allows only one child. The inherited addChildView,
 * appendChildView, getChildViewAt and getChildViewCount are not overridden and still act on the
 * scroll view itself.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalScrollContainer extends ItemLayout {
    /**
     * Assigned only in createView, so the add and remove methods need createView to have run
     * first.
     */
    LinearLayout linearLayout;

    public HorizontalScrollContainer(Context context) {
        super(context);
    }

    @Override
    public final View createView(Context context) {
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        linearLayout = new LinearLayout(context);
        // A WRAP_CONTENT width lets the row grow past the screen, which gives the scroll view
        // something to scroll.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(linearLayout, params);
        return scrollView;
    }

    @Override
    public final void addChildWidget(ListBindable widget) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                widget.width, widget.height);
        params.leftMargin = widget.marginLeft;
        params.rightMargin = widget.marginRight;
        params.topMargin = widget.marginTop;
        params.bottomMargin = widget.marginBottom;
        addChildWithParams(widget, params);
    }

    public final void addChildWithParams(ListBindable widget,
                                         LinearLayout.LayoutParams params) {
        linearLayout.addView(widget.getView(), params);
    }

    @Override
    public final void removeAllChildren() {
        linearLayout.removeAllViews();
    }

    @Override
    public final void removeChildView(View child) {
        linearLayout.removeView(child);
    }
}

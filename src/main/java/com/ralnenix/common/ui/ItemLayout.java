/*
 * Base container widget that wraps a ViewGroup, by default the SizeAwareLayout from createView,
 * and adds, removes, counts and reads child views on it. addChildWidget takes a ListBindable, asks
 * it for margin layout params fitted to this container, and adds its view through addChildView.
 * Subclasses swap in another ViewGroup by overriding createView and, where children need their own
 * params, addChildWidget. Each ViewGroup cast here relies on the overriding createView still
 * returning a ViewGroup.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class ItemLayout extends MaskView implements ContainerMarker {

    /**
     * width and height are set after super(context) returns, so they still hold their earlier
     * values while the superclass constructor runs.
     */
    public ItemLayout(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
    }

    @Override
    protected View createView(Context context) {
        return new SizeAwareLayout(context, this);
    }

    public ItemLayout(Context context) {
        super(context);
    }

    public final void addChildView(View v, ViewGroup.LayoutParams params) {
        ((ViewGroup) getView()).addView(v, params);
    }

    public final void setAnimation2(Animation a) {
        getView().setAnimation(a);
    }

    public void addChildWidget(ListBindable widget) {
        ViewGroup.MarginLayoutParams params = widget.createLayoutParamsFor(this);
        addChildView(widget.getView(), params);
    }

    public void removeAllChildren() {
        ((ViewGroup) getView()).removeAllViews();
    }

    public void removeChildView(View v) {
        ((ViewGroup) getView()).removeView(v);
    }

    public final void appendChildView(View v) {
        ((ViewGroup) getView()).addView(v);
    }

    /**
     * A null widget is ignored; otherwise its view goes to removeChildView, so a subclass override
     * of that method applies here too.
     */
    public final void removeChildWidget(ListBindable widget) {
        if (widget != null) {
            removeChildView(widget.getView());
        }
    }

    /**
     * getChildAt returns null for an index outside the range 0 to count minus one.
     */
    public final View getChildViewAt(int index) {
        return ((ViewGroup) getView()).getChildAt(index);
    }

    public final int getChildViewCount() {
        return ((ViewGroup) getView()).getChildCount();
    }

    // Names that callers use for the members above.
    public final void addChild(ListBindable widget) { addChildWidget(widget); }
    public final void attach(ListBindable widget) { addChildWidget(widget); }
    public final void addView(ListBindable widget) { addChildWidget(widget); }
    public final void addItem(ListBindable widget) { addChildWidget(widget); }
    public final void addView(View v, ViewGroup.LayoutParams params) { addChildView(v, params); }
    public final void addChild(View v, ViewGroup.LayoutParams params) { addChildView(v, params); }
    public final void addOverlayView(View v, ViewGroup.LayoutParams params) { addChildView(v, params); }
    public final void addContent(View v) { appendChildView(v); }
    public final void addNativeView(View v) { appendChildView(v); }
    public final void setContentView(View v) { appendChildView(v); }
    public final void setContent(View v) { appendChildView(v); }
    public final void removeView(View v) { removeChildView(v); }
    public final void removeOverlayView(View v) { removeChildView(v); }
    public final void removeChild(ListBindable widget) { removeChildWidget(widget); }
    public final int getChildCount() { return getChildViewCount(); }
    public final View getChildView(int index) { return getChildViewAt(index); }
    /**
     * Sets the params of this container's own view, not those of a child.
     */
    public final void setLayoutParams(ViewGroup.LayoutParams params) { getView().setLayoutParams(params); }
    public final void setLayoutMode(int mode) { ((ViewGroup) getView()).setLayoutMode(mode); }
}

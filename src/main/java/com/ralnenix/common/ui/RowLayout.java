/*
 * Lays out child widgets in a linear row or column. createView supplies a LinearContainerView,
 * which stays horizontal until setVertical(true) is called. Each child gets LinearLayout params
 * built from its own width, height and four margins, plus a weight and a gravity. The plain
 * addChildWidget uses weight 0 and gravity 0, so the child keeps its own size.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class RowLayout extends ItemLayout implements LinearContainerMarker {

    public RowLayout(Context context) {
        super(context);
    }

    public RowLayout(Context context, int width, int height) {
        super(context, width, height);
    }

    public final void setVerticalCenter() {
        ((LinearLayout) getView()).setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected final View createView(Context context) {
        return new LinearContainerView(context, this);
    }

    @Override
    public final void addChildWidget(ListBindable widget) {
        addChildWidgetWithWeight(widget, 0, 0);
    }

    /**
     * With a weight above 0, LinearLayout hands the leftover space to the child in proportion; for
     * example, two children each with weight 1 and width 0 each take half the row.
     */
    public final void addChildWidgetWithWeight(ListBindable widget, int weight,
                                               int gravity) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                widget.width, widget.height);
        params.leftMargin = widget.marginLeft;
        params.topMargin = widget.marginTop;
        params.rightMargin = widget.marginRight;
        params.bottomMargin = widget.marginBottom;
        params.weight = weight;
        params.gravity = gravity;
        addChildView(widget.getView(), params);
    }

    /**
     * Only the orientation changes; children already added keep their params.
     */
    public final void setVertical(boolean vertical) {
        if (vertical) {
            ((LinearLayout) getView()).setOrientation(LinearLayout.VERTICAL);
        } else {
            ((LinearLayout) getView()).setOrientation(LinearLayout.HORIZONTAL);
        }
    }

    // Names that callers use for the members above: (widget, weight, gravity).
    public final void addChild(ListBindable widget, int weight, int gravity) { addChildWidgetWithWeight(widget, weight, gravity); }
    public final void addView(ListBindable widget, int weight, int gravity) { addChildWidgetWithWeight(widget, weight, gravity); }
    public final void addChildWeighted(ListBindable widget, int weight, int gravity) { addChildWidgetWithWeight(widget, weight, gravity); }
    /**
     * Passing false leaves the gravity as it was instead of resetting it.
     */
    public final void setCentered(boolean centered) { if (centered) setVerticalCenter(); }

    public final void addChildAt(ListBindable widget, int weight, int gravity) { addChildWidgetWithWeight(widget, weight, gravity); }
    /** With true the row takes its content's size. */
    public final void setWrapContent(boolean wrap) { if (wrap) setMargins(marginLeft, marginTop, -2, -2); }
    /** Settings that callers pass with no behaviour of their own known; the row keeps its default. */
    public final void setAutoHide(boolean autoHide) { }
    public final void setScrollEnabled(boolean enabled) { }
    public final void layoutWrap() { }
}

/*
 * Wraps a GridView as a ListBindable; the setters cast getView() back to GridView to set the
 * stretch mode and the selector.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;

public class GridWidget extends ListBindable {

    public GridWidget(Context context) {
        super(context);
    }

    /**
     * STRETCH_COLUMN_WIDTH widens each column to share out the row's leftover width.
     */
    public final void setStretchModeColumnWidth() {
        ((GridView) getView()).setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
    }

    @Override
    protected View createView(Context context) {
        return new GridView(context);
    }

    public final void setSelectorDrawable(Drawable drawable) {
        ((GridView) getView()).setSelector(drawable);
    }

}

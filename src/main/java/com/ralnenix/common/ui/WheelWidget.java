/*
 * Wraps a WheelView as a ListBindable; the methods cast getView() back to WheelView to set its
 * adapter, label, listener, text size and current index.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.widget.OnValueChangedListener;
import com.ralnenix.common.widget.date.WheelAdapter;
import com.ralnenix.common.widget.date.WheelView;
import com.ralnenix.karaoke.utils.AppUtils;

public final class WheelWidget extends ListBindable {

    public WheelWidget(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        return new WheelView(context);
    }

    /**
     * Only calls enableCyclic; nothing else about the wheel is cleared.
     */
    public final void reset() {
        ((WheelView) getView()).enableCyclic();
    }

    public final void setOnWheelChangeListener(OnValueChangedListener listener) {
        ((WheelView) getView()).addScrollListener(listener);
    }

    public final void setWheelAdapter(WheelAdapter adapter) {
        ((WheelView) getView()).setAdapter(adapter);
    }

    public final void setLabel(String str) {
        ((WheelView) getView()).setLabel(str);
    }

    /**
     * Writes the wheel's textSize field directly with the result of AppUtils.scaleWidth for 50,
     * without calling any setter.
     */
    public final void applyDefaultSize() {
        ((WheelView) getView()).textSize = AppUtils.scaleWidth(getContext(), 50);
    }

    public final void setCurrentIndex(int i) {
        ((WheelView) getView()).setCurrentItem(i);
    }

    public final int getSelectedIndex() {
        return ((WheelView) getView()).getCurrentItem();
    }
}

/*
 * Wraps a HorizontalSeekBar as a ListBindable; the setters cast getView() back to it to set the
 * listener, the maximum and the progress, and the short names at the bottom forward to them.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.widget.HorizontalSeekBar;
import com.ralnenix.common.widget.SeekBarListener2;

public final class SeekBarView extends ListBindable {

    public SeekBarView(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        return new HorizontalSeekBar(context);
    }

    public final void setOnSeekBarChangeListener(SeekBarListener2 listener) {
        ((HorizontalSeekBar) getView()).setListener(listener);
    }

    public final void setMaxValue(int v) {
        ((HorizontalSeekBar) getView()).setMaxValue(v);
    }

    public final void setProgressValue(int v) {
        ((HorizontalSeekBar) getView()).setProgress(v);
    }

    /**
     * setProgress, setSeekProgress and setProgressValue all reach the same call, as setMax and
     * setMaxValue do.
     */
    public final void setProgress(int v) { setProgressValue(v); }
    public final void setSeekProgress(int v) { setProgressValue(v); }
    public final void setMax(int v) { setMaxValue(v); }
    public final void setListener(SeekBarListener2 listener) { setOnSeekBarChangeListener(listener); }
}

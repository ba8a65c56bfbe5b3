/*
 * Wraps a plain View in ListBindable as a positioned block whose look comes only from its
 * background, which setImageResource sets.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

public class MaskView extends ListBindable {
    public MaskView(Context context) {
        super(context);
    }

    @Override
    protected View createView(Context context) {
        return new View(context);
    }

    public final void setImageResource(int resId) { setBackgroundResource2(resId); }
}

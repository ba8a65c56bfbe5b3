/*
 * A LabelView, so its image methods set the background. The listener constructor builds the view
 * first and then attaches the click listener.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

public final class ImageButton extends LabelView {
    public ImageButton(Context context, View.OnClickListener listener) {
        this(context);
        getView().setOnClickListener(listener);
    }

    public ImageButton(Context context) {
        super(context);
    }
}

/*
 * An ImageBox whose createView also builds a Volley NetworkImageView, so the NetworkImageView
 * casts in the inherited ImageBox setters still hold.
 */
package com.ralnenix.common.ui;

import android.content.Context;
import android.view.View;

public final class CustomNetworkImageWidget extends ImageBox {

    public CustomNetworkImageWidget(Context context) {
        super(context);
    }

    @Override
    protected final View createView(Context context) {
        com.android.volley.toolbox.NetworkImageView networkImageView = new com.android.volley.toolbox.NetworkImageView(
                context);
        return networkImageView;
    }

}

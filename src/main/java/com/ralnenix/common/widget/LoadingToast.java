/*
 * Builds a custom toast from the toast layout: a fixed icon above a single-line message in a
 * square container, sized by AppUtils.scaleWidth. The constructor inflates and lays out everything
 * once; setMessage, or its alias setText, changes only the text and returns this, so a caller can
 * chain straight into show.
 */
package com.ralnenix.common.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class LoadingToast {
    Toast toast;
    ImageView iconView;
    LinearLayout container;
    TextView messageView;

    public LoadingToast(Context context) {
        // Inflated with no parent, so the layout params set below are the ones that take effect.
        View view = View.inflate(context, R.layout.toast, null);
        this.iconView = (ImageView) view.findViewById(R.id.loading_icon);
        this.iconView.setImageResource(R.drawable.k30_w_xc_bc);
        this.container = (LinearLayout) view.findViewById(R.id.nocancel);
        this.messageView = (TextView) view.findViewById(R.id.message);
        this.messageView.setSingleLine();
        // Sizes are design units scaled by AppUtils.scaleWidth; the container is a 400-unit square
        // and the icon a 144-unit square.
        int iconSize = AppUtils.scaleWidth(context, 144);
        int containerSize = AppUtils.scaleWidth(context, 400);
        // These are RelativeLayout params, so they are read only if the container's parent in the
        // layout is a RelativeLayout.
        android.widget.RelativeLayout.LayoutParams containerParams = new android.widget.RelativeLayout.LayoutParams(containerSize, containerSize);
        this.container.setLayoutParams(containerParams);
        this.container.setPadding(0, 0, 0, 0);
        android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(iconSize, iconSize);
        iconParams.topMargin = AppUtils.scaleWidth(context, 100);
        // Gravity 1 is Gravity.CENTER_HORIZONTAL, centering the icon across the container; the
        // message below does the same.
        iconParams.gravity = 1;
        this.iconView.setLayoutParams(iconParams);
        android.widget.LinearLayout.LayoutParams messageParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = 1;
        messageParams.topMargin = AppUtils.scaleWidth(context, 60);
        this.messageView.setLayoutParams(messageParams);
        // The size is in raw pixels from the same width scaling, so the text keeps its proportion
        // to the icon rather than following the user's font scale.
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) AppUtils.scaleWidth(context, 45));
        this.toast = new Toast(context);
        // Gravity 17 is Gravity.CENTER, putting the toast in the middle of the screen; duration 1
        // is Toast.LENGTH_LONG.
        this.toast.setGravity(17, 0, 0);
        this.toast.setDuration(1);
        this.toast.setView(view);
    }

    public final LoadingToast setMessage(String message) {
        this.messageView.setText(message);
        return this;
    }

    public final void show() {
        this.toast.show();
    }

    /**
     * Alias of setMessage.
     */
    public final LoadingToast setText(String message) { return setMessage(message); }
}

/*
 * Adapts the shared MV row layout into a download-record row. It disables the cover and shifts the
 * text, divider and action views by a margin scaled from a 1080-pixel-wide design.
 */
package com.ralnenix.common.mvlib;

import android.content.Context;
import android.widget.RelativeLayout;

public class MvHeaderLayout extends MvItemBase {
    public MvHeaderLayout(Context context, int screenWidth, int scaledHeight) {
        super(context, screenWidth, scaledHeight);
        // The cover is disabled, so it does not react to taps.
        avatarView.setEnabled(false);

        ((RelativeLayout.LayoutParams) nameView.getView().getLayoutParams()).leftMargin = 16 * screenWidth / 1080;
        ((RelativeLayout.LayoutParams) infoView.getView().getLayoutParams()).leftMargin = 16 * screenWidth / 1080;

        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) dividerLine.getLayoutParams();
        coverParams.leftMargin = 16 * screenWidth / 1080;
        ((RelativeLayout.LayoutParams) actionView.getView().getLayoutParams()).leftMargin = coverParams.width + 16 * screenWidth / 1080 * 2;
    }
}

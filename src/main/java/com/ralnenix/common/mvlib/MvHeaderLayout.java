package com.ralnenix.common.mvlib;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.list.ItemAdapter;

public class MvHeaderLayout extends ItemAdapter {
    public MvHeaderLayout(Context context, int screenWidth, int scaledHeight) {
        super(context, screenWidth, scaledHeight);
        // Header row only, so it is disabled and does not react to taps.
        itemView.setEnabled(false);

        ((RelativeLayout.LayoutParams) titleHolder.getView().getLayoutParams()).leftMargin = 16 * screenWidth / 1080;
        ((RelativeLayout.LayoutParams) subtitleHolder.getView().getLayoutParams()).leftMargin = 16 * screenWidth / 1080;

        RelativeLayout.LayoutParams coverParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        // Margins scale from a 1080-wide design, e.g. 16 * 720 / 1080 = 10 px on a 720-wide
        // screen.
        coverParams.leftMargin = 16 * screenWidth / 1080;
        ((RelativeLayout.LayoutParams) badgeHolder.getView().getLayoutParams()).leftMargin = coverParams.width + 16 * screenWidth / 1080 * 2;
    }
}

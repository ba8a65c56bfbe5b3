/*
 * Click handler for the guide's start button that tells the fragment's finish listener the guide
 * is over, and does nothing if no listener is set.
 */
package com.ralnenix.common.activity;

import android.view.View;

final class GuideNextClickListener implements View.OnClickListener {
    final GuideFragment guideFragment;

    GuideNextClickListener(GuideFragment guideFragment) {
        this.guideFragment = guideFragment;
    }

    @Override
    public final void onClick(View v) {
        if (guideFragment.finishListener != null) {
            guideFragment.finishListener.onGuideFinished();
        }
    }
}

/*
 * Confirm action that closes the hosting activity with a slide-left transition. goBack registers
 * it on the exit dialog.
 */
package com.ralnenix.common.play.karaoke;

import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.kalaok.R;

final class ExitListener implements ConfirmAction {
    final KaraokePlayFragment2 fragment;

    ExitListener(KaraokePlayFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        this.fragment.activity.finish();
        // overridePendingTransition must follow finish to set this exit's animation.
        this.fragment.activity.overridePendingTransition(R.anim.slideinleft, R.anim.slideoutright);
    }
}

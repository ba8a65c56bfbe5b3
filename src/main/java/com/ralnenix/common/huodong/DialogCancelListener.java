package com.ralnenix.common.huodong;

import android.content.DialogInterface;

import com.ralnenix.karaoke.utils.ActivityTransition;

/**
 * Backing out of the no-works dialog of the submit screen closes the screen, like "later".
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final MvSelectFragment fragment;

    DialogCancelListener(MvSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        ActivityTransition.finishWithAnimation(fragment.getActivity());
    }
}

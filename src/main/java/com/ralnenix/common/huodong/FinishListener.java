package com.ralnenix.common.huodong;

import com.ralnenix.karaoke.pivot.OnActionListener;
import com.ralnenix.karaoke.utils.ActivityTransition;

final class FinishListener implements OnActionListener {
    final CreateActivityPage fragment;

    FinishListener(CreateActivityPage fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        ActivityTransition.finishWithAnimation(this.fragment.getActivity());
    }
}

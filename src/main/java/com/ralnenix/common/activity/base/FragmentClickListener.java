package com.ralnenix.common.activity.base;

import android.view.View;

/**
 * Holds the fragment but does nothing on click. See BaseFragment.onCreate.
 */
final class FragmentClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentClickListener(BaseFragment f) {
        fragment = f;
    }

    @Override
    public final void onClick(View v) {
        // intentionally empty: consumes clicks on the content view
    }
}

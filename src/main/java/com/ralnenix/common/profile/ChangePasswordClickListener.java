/*
 * Click handler for the change-password done label; it only forwards to
 * ChangePasswordFragment.submitPasswordChange, which does all validation and starts the request.
 */
package com.ralnenix.common.profile;

import android.view.View;

final class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordFragment fragment;

    ChangePasswordClickListener(ChangePasswordFragment paramChangePasswordFragment) {
        this.fragment = paramChangePasswordFragment;
    }

    @Override
    public final void onClick(View paramView) {
        this.fragment.submitPasswordChange();
    }
}

/*
 * On a click of SubmitButton's agreement text, opens the license activity, using the button's
 * context as the Activity.
 */
package com.ralnenix.common.widget;

import android.app.Activity;
import android.view.View;

import com.ralnenix.common.profile.RalnenixLicenseActivity;

final class LicenseClickListener implements View.OnClickListener {
    final SubmitButton owner;

    LicenseClickListener(SubmitButton owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // The cast throws ClassCastException if the button was built with a context that is not an
        // Activity.
        RalnenixLicenseActivity.start((Activity) owner.getContext());
    }
}

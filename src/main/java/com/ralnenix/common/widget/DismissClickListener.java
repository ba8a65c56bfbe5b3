/*
 * Click listener that dismisses the LoadingDialog3 it was built with, whichever view was clicked.
 */
package com.ralnenix.common.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final LoadingDialog3 dialog;

    DismissClickListener(LoadingDialog3 dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

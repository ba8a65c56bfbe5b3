/*
 * Callback for ConfirmCancelBar, handed the TextView that was clicked.
 */
package com.ralnenix.common.widget;

import android.view.View;

public interface OnButtonClickListener {
    public void onButtonClick(View widget);
}

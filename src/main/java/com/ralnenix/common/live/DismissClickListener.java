/*
 * Dismisses the LiveChoiceDialog when its full-screen backdrop is tapped, closing it without
 * running either option.
 */
package com.ralnenix.common.live;

import android.view.View;

/**
 * 点击关闭窗口
 */
final class DismissClickListener implements View.OnClickListener {
    final LiveChoiceDialog dialog;

    DismissClickListener(LiveChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

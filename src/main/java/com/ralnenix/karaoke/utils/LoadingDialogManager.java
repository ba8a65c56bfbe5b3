package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.ralnenix.common.widget.LoadingDialog;

/**
 * Keeps one LoadingDialog for a screen or task: the dialog is built on the first show and reused
 * after that.
 */
public class LoadingDialogManager {
    final Context context;
    /** Null until the first show. */
    public LoadingDialog dialog;
    DialogInterface.OnCancelListener cancelListener;

    public LoadingDialogManager(Context context) {
        this.context = context;
    }

    public void showLoading() {
        show(null);
    }

    /**
     * A null message keeps the dialog's current text.
     */
    public void show(String message) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            dialog.setOnCancelListener(cancelListener);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    /**
     * Shows the percentage done as the dialog's text.
     */
    public void updateProgress(long percent) {
        if (dialog != null) {
            dialog.setMessage(percent + "%");
        }
    }
}

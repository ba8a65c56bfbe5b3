package com.ralnenix.karaoke.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.ralnenix.common.widget.LoadingDialog;
import com.ralnenix.kalaok.R;

/**
 * 加载框: one LoadingDialog for a screen, made when it is first shown.
 */
public final class LoadingDialogManager {

    private final Context context;
    public LoadingDialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    public LoadingDialogManager(Context context) {
        this.context = context;
    }

    public final void show(String message) {
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    public final void showLoading() {
        show(AppUtils.getString2(context, R.string.loading));
    }

    /** Back or a touch outside cancels it and runs listener. */
    public final void showWithCancelListener(String message, DialogInterface.OnCancelListener listener) {
        setCancelListener(listener);
        show(message);
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shows the percent done; a download reports it from its own thread, so it is shown on the main thread. */
    public final void updateProgress(final long percent) {
        if (dialog != null) {
            mainHandler.post(new Runnable() {
                public void run() {
                    dialog.setMessage(percent + "%");
                }
            });
        }
    }

    public final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

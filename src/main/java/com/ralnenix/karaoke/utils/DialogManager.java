package com.ralnenix.karaoke.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.pivot.ConfirmAction;
import com.ralnenix.karaoke.pivot.ConfirmDialog2;

/**
 * 提示框: shows toasts and the ConfirmDialog2 message and two-button dialogs for one screen.
 */
public final class DialogManager {

    private final Context context;
    private Dialog dialog;

    public DialogManager(Context context) {
        this.context = context;
    }

    public final void showMessage(String message) {
        AppUtils.showToast(context, message);
    }

    /** One confirm button running action. */
    public final Dialog showDialog(String message, ConfirmAction action) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveAction(AppUtils.getString2(context, R.string.queding), action);
        return show(confirmDialog);
    }

    /** Confirm and cancel buttons. */
    public final Dialog showConfirmDialog(String message, ConfirmAction confirm, ConfirmAction cancel) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setMessage(message);
        confirmDialog.showConfirm(confirm, cancel);
        return show(confirmDialog);
    }

    /** Two buttons with the given labels; the first runs first. */
    public final Dialog showDialogWithButtons(String message, String first, String second,
            ConfirmAction firstAction, ConfirmAction secondAction) {
        ConfirmDialog2 confirmDialog = new ConfirmDialog2(context);
        confirmDialog.setMessage(message);
        confirmDialog.showConfirmDialog(first, second, firstAction, secondAction);
        return show(confirmDialog);
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        if (dialog != null) {
            dialog.setOnCancelListener(listener);
        }
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private Dialog show(Dialog newDialog) {
        dismissDialog();
        dialog = newDialog;
        dialog.show();
        return dialog;
    }
}

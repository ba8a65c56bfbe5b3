/*
 * Runs when the add-tag dialog is confirmed. It checks the typed name, closes the dialog and
 * passes the name with a random color to GroupTagFragment.addTag.
 */
package com.ralnenix.common.group;

import android.text.TextUtils;

import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.common.widget.ConfirmDialogListener;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

import java.util.Random;

/**
 * 对话框确定事件
 */
final class TagInputConfirmListener implements ConfirmDialogListener{
    final ConfirmDialog alertDialog;
    final InputField inputDialog;
    final AddTagClickListener parent;

    TagInputConfirmListener(AddTagClickListener parent, InputField inputDialog, ConfirmDialog alertDialog) {
        this.parent = parent;
        this.inputDialog = inputDialog;
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onAction() {
        String tagName = inputDialog.getText().toString().trim();
        // Input that is only whitespace trims to empty: a toast is shown, and dismiss is not
        // called.
        if (TextUtils.isEmpty(tagName)) {
            AppUtils.showToast(parent.context, AppUtils.getString2(parent.context, R.string.wo_bntjkdbq));
            return;
        }
        alertDialog.dismiss();
        // Picks at random from the ten tagColors and also keeps the pick in currentColor. Names
        // are not checked for duplicates.
        parent.fragment.currentColor = parent.fragment.tagColors[new Random()
                .nextInt(parent.fragment.tagColors.length)];

        parent.fragment.addTag(parent.fragment.currentColor, tagName);
    }
}

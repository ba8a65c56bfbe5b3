/*
 * Handles a tap on the add-tag header of GroupTagFragment. In edit mode, or when the fragment
 * already holds 10 tags, it only shows a notice. Otherwise it opens a ConfirmDialog around an
 * InputField. The two listeners it creates, TagLimitListener and TagInputConfirmListener, reach
 * the fragment and the context through this object.
 */
package com.ralnenix.common.group;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.ui.InputField;
import com.ralnenix.common.widget.ConfirmDialog;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * 添加标签按钮的点击事件
 */
final class AddTagClickListener implements View.OnClickListener {


    final GroupTagFragment fragment;
    final Context context;

    AddTagClickListener(GroupTagFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // This check comes first, so edit mode blocks adding even when there are fewer than 10
        // tags.
        if (fragment.editMode) {
            AppUtils.showOkDialog(context, AppUtils.getString2(context, R.string.wo_scztz_bntjbq));
        } else if (GroupTagFragment.tags.size() < 10) {
            InputField inputDialog = new InputField(context);

            inputDialog.setBackgroundRes(R.drawable.inputdialog_bg);
            inputDialog.applyInputStyle();
            inputDialog.setTextColor(AppUtils.getColor2(context, R.color.black));

            inputDialog.setHint(AppUtils.getString2(context, R.string.wo_qsrbqmc));
            inputDialog.setMaxLength(10, new TagLimitListener(this));

            ConfirmDialog alertDialog = new ConfirmDialog(context);
            alertDialog.setTitle(AppUtils.getString2(context, R.string.wo_gndqztgbqb));
            alertDialog.setContent(inputDialog.getView());
            alertDialog.setPositiveButton(AppUtils.getString2(context, R.string.wancheng), new TagInputConfirmListener(this, inputDialog,
                    alertDialog));
            alertDialog.show();
        } else {
            AppUtils.showOkDialog(context, AppUtils.getString2(context, R.string.wo_zntj_10_gbq));
        }
    }
}

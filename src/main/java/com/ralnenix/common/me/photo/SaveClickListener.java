/*
 * Opens a list dialog with a single option and passes PhotoPagerActivity as its item listener, so
 * choosing the option reaches onItemClick with index 0, which starts SaveImageTask.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class SaveClickListener implements View.OnClickListener
{
    final PhotoPagerActivity activity;
    final Context context;

    SaveClickListener(final PhotoPagerActivity photoPagerActivity,
                      final Context context2)
    {
        this.activity = photoPagerActivity;
        this.context = context2;
    }

    @Override
    public final void onClick(final View view)
    {
        AppUtils.showListDialog(this.context, new String[]{AppUtils.getString(this.context, R.string.wo_bcdsjxc)}, this.activity);
    }
}

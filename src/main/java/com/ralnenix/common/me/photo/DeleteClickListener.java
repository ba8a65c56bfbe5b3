/*
 * Handles the delete button of PhotoPagerActivity: when the pager holds at least one page it shows
 * a confirmation dialog whose confirm action is a DeleteConfirmListener2 wrapping this listener,
 * which gives that action access to the activity.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;
import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class DeleteClickListener implements View.OnClickListener
{
    final PhotoPagerActivity activity;
    final Context context;

    DeleteClickListener(final PhotoPagerActivity photoPagerActivity,
                        final Context context2)
    {
        this.activity = photoPagerActivity;
        this.context = context2;
    }

    @Override
    public final void onClick(final View view)
    {
        // With no pages there is no current photo to delete, so the click does nothing.
        if (this.activity.viewPager.getPageCount() == 0)
        {
            return;
        }

        AppUtils.showMessageDialog(this.context, AppUtils.getString(this.context, R.string.wo_nqdyscgxpm), new DeleteConfirmListener2(this));
    }
}

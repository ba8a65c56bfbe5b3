/*
 * Runs when the delete confirmation is accepted: it reads "picId" from the photo item at the
 * pager's current position and hands it to PhotoPagerActivity.deletePhoto, relying on photoItems
 * and the pager sharing indices.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.karaoke.pivot.ConfirmAction;

final class DeleteConfirmListener2 implements ConfirmAction
{
    final DeleteClickListener parent;

    DeleteConfirmListener2(
        final DeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onAction()
    {
        final int picId = parent.activity.photoItems.get(parent.activity.viewPager.getCurrentItem()).getInt("picId");
        parent.activity.deletePhoto(picId);
    }
}

/*
 * Scrolls MvPicPickerFragment's picked strip toward its end: the offset is the pick count times
 * AppUtils.toPx(itemWidth), e.g. 3 picks give 3 * toPx(400), and smoothScrollTo clamps anything
 * past the content to the last position.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.ralnenix.common.ui.HorizontalScrollContainer;
import com.ralnenix.karaoke.utils.AppUtils;

final class ScrollToEndRunnable implements Runnable
{
    final MvPicPickerFragment owner;

    ScrollToEndRunnable(final MvPicPickerFragment mvPicPickerFragment)
    {
        this.owner = mvPicPickerFragment;
    }

    @Override
    public final void run()
    {
        final HorizontalScrollContainer scroll = this.owner.pickedScroll;
        final int offset = this.owner.selectedPicIds.size() * AppUtils.toPx((Context) this.owner.getActivity(), this.owner.itemWidth);
        ((HorizontalScrollView) scroll.getView()).smoothScrollTo(offset, 0);
    }
}

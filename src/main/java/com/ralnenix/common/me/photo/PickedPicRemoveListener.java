/*
 * Removes a tapped tile from MvPicPickerFragment's picked strip, drops its picture id from
 * selectedPicIds and rewrites the "n/50" count label.
 */
package com.ralnenix.common.me.photo;

import android.view.View;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

final class PickedPicRemoveListener implements View.OnClickListener
{
    final MvPicPickerFragment owner;

    PickedPicRemoveListener(final MvPicPickerFragment mvPicPickerFragment)
    {
        this.owner = mvPicPickerFragment;
    }

    @Override
    public final void onClick(final View view)
    {
        this.owner.pickedScroll.removeChildView(view);
        // The tag is the boxed Integer id set in addPickedPic, so remove matches it by value.
        final Integer n = (Integer) view.getTag();
        this.owner.selectedPicIds.remove(n);
        this.owner.countLabel.setText(AppUtils.getString(this.owner.getActivity(), R.string.wo_yixuan) + this.owner.selectedPicIds.size() + "/50");
    }
}

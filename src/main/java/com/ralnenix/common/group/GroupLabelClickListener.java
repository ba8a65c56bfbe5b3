/*
 * Removes the GroupLabelTag stored on a clicked view from a GroupTagFragment, and turns off edit
 * mode once no tags remain.
 */
package com.ralnenix.common.group;

import android.view.View;

import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.kalaok.R;

final class GroupLabelClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // Every view wired to this listener must carry a GroupLabelTag as its tag, or this cast
        // throws.
        GroupLabelTag tag = (GroupLabelTag)view.getTag();
        fragment.removeTag(tag);
        // The check reads the static GroupTagFragment.tags list, so the button text resets only
        // after the last tag is gone.
        if(GroupTagFragment.tags.size() == 0)
        {
            fragment.moreButton.setText(AppUtils.getString2(fragment.getActivity(), R.string.wo_bianji));
            fragment.editMode = false;
        }
    }

     GroupLabelClickListener(GroupTagFragment fragment)
    {
        this.fragment = fragment;
    }

    final GroupTagFragment fragment;
}

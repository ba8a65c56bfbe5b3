/*
 * Handles the picker dialog that VoiceInputView opens from its voice button. Index 0 opens
 * SelectCoverActivity for the signed-in user. Index 1 opens the picker in mode 3 and index 2 in
 * mode 0, each setting useCropAlbum. handleCropResult later reads that flag to choose how to fetch
 * the path. Other indexes do nothing.
 */
package com.ralnenix.common.dialog;

import android.app.Activity;

import com.ralnenix.common.activity.SelectCoverActivity;
import com.ralnenix.crop.CropHelper;
import com.ralnenix.karaoke.pivot.ItemClickListener;
import com.ralnenix.karaoke.utils.AppSettings;

final class CoverChoiceListener
    implements ItemClickListener
{

    @Override
    public final void onItemClick(int index)
    {
        if(index == 0)
        {
            SelectCoverActivity.start((Activity)owner.getContext(), AppSettings.settingsModel.getUserId());
        } else
        if(index == 1)
        {
            CropHelper.openPicker(owner.getContext(), 3);
            owner.useCropAlbum = true;
        } else
        if(index == 2)
        {
            CropHelper.openPicker(owner.getContext(), 0);
            owner.useCropAlbum = false;
        }
    }

    final VoiceInputView owner;

    CoverChoiceListener(VoiceInputView voiceinputview)
    {
        owner = voiceinputview;
    }
}

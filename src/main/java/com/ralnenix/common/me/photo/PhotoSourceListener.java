/*
 * Handles the two-entry source dialog from AlbumPhotoFragment's add tile by calling
 * CropUtils.pickImage on the hosting activity.
 */
package com.ralnenix.common.me.photo;

import com.ralnenix.crop.CropUtils;
import com.ralnenix.karaoke.pivot.ItemClickListener;

/**
 * 列表项单击事件，index = 0表示从相册取，1表示拍照
 */
final class PhotoSourceListener implements ItemClickListener {

    final AlbumPhotoFragment fragment;

    PhotoSourceListener(AlbumPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int index) {
        switch (index) {
            // The entry index and the value passed to pickImage are reversed: entry 0 passes 1 and
            // entry 1 passes 0; any other index does nothing.
            case 0:
                CropUtils.pickImage(fragment.getActivity(), 1);
                break;
            case 1:
                CropUtils.pickImage(fragment.getActivity(), 0);
                break;
        }
    }


}

/*
 * Shows one cell in a picture picker: an entry carrying the "local_add_item_0" key is handed to
 * the parent view's own setData, and any other entry is stored as data and drawn from its
 * "imageUrl" with a placeholder image.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;

import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class PhotoItemView extends AlbumPhotoItemView {
    /**
     * This is the same fragment the constructor also passes to the parent class.
     */
    final MvPicPickerFragment owner2;


    @Override
    public final void setData(Object obj) {
        JsonWrapper jsonWrapper = (JsonWrapper) obj;
        if (!jsonWrapper.hasKey("local_add_item_0")) {
            data = obj;
            photoImage.loadImage(jsonWrapper.getString("imageUrl"), R.drawable.k30_yhjztx);
        } else {
            super.setData(obj);
        }
    }

    public PhotoItemView(MvPicPickerFragment fg, Context context) {
        super(fg, context);
        this.owner2 = fg;
    }
}

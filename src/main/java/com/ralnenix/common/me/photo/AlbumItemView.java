/*
 * Renders one album grid cell: setData pulls the "smallimageUrl" string out of a JsonWrapper item
 * into an ImageBox with a drawable placeholder, and bind resizes that image before the base class
 * binds the item.
 */
package com.ralnenix.common.me.photo;

import android.content.Context;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class AlbumItemView extends ItemViewBase
{
    ImageBox photoImage;
    final UserAlbumFragment owner;

    public AlbumItemView(final UserAlbumFragment owner1, final Context context)
    {
        super(context);
        this.owner = owner1;
        this.photoImage = new ImageBox(context);
        this.addChild(this.photoImage);
    }

    @Override
    public void setData(final Object o)
    {
        super.setData(o);
        // The item must be a JsonWrapper; any other type throws ClassCastException here.
        final JsonWrapper jsonWrapper = (JsonWrapper) o;
        this.photoImage.setImageUrl(jsonWrapper.getString("smallimageUrl"), R.drawable.k30_yhjztx);
    }

    /**
     * Multiplying before dividing keeps integer math close to the ratio, e.g. n = 400 gives 400 *
     * 3 / 4 = 300, and n = 401 gives 1203 / 4 = 300.
     */
    @Override
    public final void bind(final Object data, final boolean b, final int n)
    {
        // thumbnails keep a 4:3 aspect ratio
        this.photoImage.updateLayout(0, 0, n, n * 3 / 4);
        super.bind(data, b, n);
    }
}

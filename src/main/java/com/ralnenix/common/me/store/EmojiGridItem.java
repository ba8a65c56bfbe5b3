/*
 * Grid cell for the emoji detail screen: a centred 304dp square ImageBox that shows the "img" URL
 * of its JsonWrapper row, with k30_load2 as the default image.
 */
package com.ralnenix.common.me.store;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

public final class EmojiGridItem extends ItemViewBase {
    final StoreEmojiDetailFragment fragment;
    ImageBox imageView;


    public EmojiGridItem(StoreEmojiDetailFragment fragment, Context context) {
        super(context);

        this.fragment = fragment;

        imageView = new ImageBox(context);
        imageView.setMarginsDp(0, 0, 304, 304);
        addChildWithRule(imageView, RelativeLayout.CENTER_IN_PARENT);
    }


    @Override
    public void setData(Object data) {
        super.setData(data);

        // Rows must be JsonWrapper objects; any other type throws ClassCastException here.
        JsonWrapper json = (JsonWrapper) data;
        imageView.setImageUrlWithDefault(json.getString("img"), R.drawable.k30_load2);
    }
}

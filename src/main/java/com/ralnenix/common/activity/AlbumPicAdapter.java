/*
 * A list row for the album picture list. It owns one ImageBox, and each bind reads a JSON picture
 * record to place that box and load the record's small image URL.
 */
package com.ralnenix.common.activity;

import android.content.Context;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.JsonWrapper;

public class AlbumPicAdapter extends ItemViewBase {
	ImageBox imageView;
	final UserAlbumPicActivity owner;

	public AlbumPicAdapter(UserAlbumPicActivity owner, Context context) {
		super(context);
		this.owner=owner;
		imageView = new ImageBox(context);
		addChild(imageView);
	}

	@Override
	public void bind(Object data, boolean isSelected, int lineId) {
		super.bind(data, isSelected, lineId);
		// data must be a JsonWrapper, or the cast throws ClassCastException.
		JsonWrapper picData=(JsonWrapper) data;
		// Integer division is used here, so a lineId of 100 gives 100 and 75 as the last two
		// arguments.
		imageView.setMargins(0,0,lineId,lineId*3/4);		
		imageView.loadImage(picData.getString("smallimageUrl"), R.drawable.k30_yhjztx);
	}
}

package com.ralnenix.common.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemViewBase;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.JsonWrapper;

/**
 * Row of a room list: the room's cover, name and head count (a roomList entry, or a subclass's
 * own item).
 */
public class SearchRoomItemView extends ItemViewBase {
	ImageBox coverImage;
	LabelView2 nameText;
	LabelView2 countText;

	public SearchRoomItemView(Context context) {
		super(context, AppUtils.scaleWidth(context, 1080), AppUtils.scaleWidth(context, 200));
		setBackgroundResource(R.drawable.white);

		coverImage = new ImageBox(context);
		coverImage.setFrame(15, 24, 203, 152);
		addView(coverImage);

		nameText = new LabelView2(context);
		nameText.setSingleLine();
		nameText.setTextSizeAndColor(55, Color.BLACK);
		nameText.setEllipsize(TruncateAt.END);
		nameText.setFrame(240, 30, 600, LayoutParams.WRAP_CONTENT);
		addView(nameText);

		countText = new LabelView2(context);
		countText.setSingleLine();
		countText.setTextSizeAndColor(47, 0xff999999);
		countText.setFrame(240, 120, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(countText);

		LabelView2 line = new LabelView2(context);
		line.setSize(LayoutParams.MATCH_PARENT, 3);
		line.setBackgroundColor(context.getResources().getColor(R.color.separate_line_b2b2b2));
		addViewWithRule(line, 12);
	}

	@Override
	public void setData(Object object) {
		super.setData(object);
		bindRoom(object);
	}

	/** Fills the row from a roomList entry; other room lists override it for their own items. */
	protected void bindRoom(Object object) {
		JsonWrapper room = (JsonWrapper) object;
		showRoom(room.getString("roomName"), "" + room.getInt("roomNumber"), room.getString("imgUrl"));
	}

	protected final void showRoom(String name, String count, String imageUrl) {
		nameText.setText(name);
		countText.setText(count + AppUtils.getString2(getContext(), R.string.live_ren));
		coverImage.loadImage(imageUrl, R.drawable.k30_ugc_qc_bj2);
	}
}

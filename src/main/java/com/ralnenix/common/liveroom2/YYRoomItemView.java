package com.ralnenix.common.liveroom2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.ViewGroup.LayoutParams;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/**
 * Row of the YY room list: the room's picture, the singer's nick and the audience count (a
 * LiveRoomInfo).
 */
final class YYRoomItemView extends ItemAdapter {
	ImageBox coverImage;
	LabelView2 nickText;
	LabelView2 usersText;

	YYRoomItemView(Context context) {
		super(context, AppUtils.scaleWidth(context, 1080), AppUtils.scaleWidth(context, 200));
		setBackgroundResource(R.drawable.white);

		coverImage = new ImageBox(context);
		coverImage.setFrame(15, 24, 203, 152);
		addView(coverImage);

		nickText = new LabelView2(context);
		nickText.setSingleLine();
		nickText.setTextSizeAndColor(55, Color.BLACK);
		nickText.setEllipsize(TruncateAt.END);
		nickText.setFrame(240, 30, 600, LayoutParams.WRAP_CONTENT);
		addView(nickText);

		usersText = new LabelView2(context);
		usersText.setSingleLine();
		usersText.setTextSizeAndColor(47, 0xff999999);
		usersText.setFrame(240, 120, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(usersText);

		LabelView2 line = new LabelView2(context);
		line.setSize(LayoutParams.MATCH_PARENT, 3);
		line.setBackgroundColor(context.getResources().getColor(R.color.separate_line_b2b2b2));
		addViewWithRule(line, 12);
	}

	@Override
	public void setData(Object object) {
		super.setData(object);
		LiveRoomInfo room = (LiveRoomInfo) object;
		nickText.setText(room.getSingerNick());
		usersText.setText(room.getUsers() + AppUtils.getString2(getContext(), R.string.live_ren));
		coverImage.loadImage(room.getLoadUrl(), R.drawable.k30_ugc_qc_bj2);
	}
}

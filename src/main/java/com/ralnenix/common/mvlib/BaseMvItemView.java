package com.ralnenix.common.mvlib;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.list.ItemAdapter;
import com.ralnenix.kalaok.R;

/**
 * A list row with a picture on the left and a name beside it; subclasses fill both in bindData.
 */
public abstract class BaseMvItemView extends ItemAdapter {

	protected ImageBox avatarView;
	protected LabelView2 nameView;

	public BaseMvItemView(Context context, int width) {
		super(context, width);
		setBackgroundResource(R.drawable.myfragment_item_click);

		avatarView = new ImageBox(context);
		avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		avatarView.setPosition(16, 0, 204, 153);
		addChild(avatarView, RelativeLayout.CENTER_VERTICAL);

		nameView = new LabelView2(context);
		nameView.setPosition(240, 0, -1, -2);
		nameView.setSingleLine();
		nameView.setEllipsize(TextUtils.TruncateAt.END);
		addChild(nameView, RelativeLayout.CENTER_VERTICAL);
	}

	public abstract void bindData(Object data);

	@Override
	public void setData(Object data) {
		super.setData(data);
		bindData(data);
	}
}

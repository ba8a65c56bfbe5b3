/*
 * Compact program list row that lays out its avatar, title, singer line, divider and action view
 * in proportion to the row width, then binds a ProgramModel's name, singer and image. Avatar taps
 * are ignored; other clicks go to ProgramItemView.
 */
package com.ralnenix.common.live;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralnenix.common.mvlib.ProgramModel;
import com.ralnenix.kalaok.R;

/**
 * 节目单列表项
 */
public final class CompactProgramItemView extends ProgramItemView {

	public CompactProgramItemView(Context context, int viewWidth, int viewHeight) {
		super(context, viewWidth, viewHeight);

		// All sizes scale a 1080-wide design, so at viewWidth 1080 they equal the literals: for
		// example, IMG_WIDTH is 170 and IMG_HEIGHT is 170/3*4 = 224.
		final int bgMargin = viewWidth * 16 / 1080;// bg左右各16px

		final int IMG_WIDTH = viewWidth * 170 / 1080;
		int IMG_HEIGHT = IMG_WIDTH / 3 * 4;

		final int iconTop = viewWidth * 22 / 1080; // 标题距离上边

		// 歌手歌名之间的间距
		final int infoInternal = viewWidth * 55 / 1080;

		final int rightPadding = viewWidth * 156 / 1080;
		final int rightMargin = viewWidth * 320 / 1080;

		final int camDownInterval = 20 * viewWidth / 1080;

		// At viewWidth 1080 this is 1080 - (32 + 224) - 156 - 320 - 20 = 328.
		final int infoWidth = viewWidth - (bgMargin * 2 + IMG_HEIGHT) - rightPadding - rightMargin - camDownInterval;

		// The avatar is sized first because nameView, infoView and the divider take their left
		// edge from avatarView.getLayoutWidth() and nameView.marginLeft.
		avatarView.setMargins(bgMargin, (viewHeight - IMG_WIDTH) / 2, IMG_WIDTH / 3 * 4, IMG_WIDTH);
		int topMargin = iconTop;
		nameView.setMargins(bgMargin + avatarView.getLayoutWidth(), topMargin, viewWidth - bgMargin - rightPadding - avatarView.getLayoutWidth(), -2);
		// infoView sits below the name at iconTop + infoInternal + iconTop, which is 22 + 55 + 22
		// = 99 at width 1080.
		infoView.setMargins(nameView.marginLeft, topMargin + (infoInternal + topMargin), viewWidth - bgMargin - rightPadding - avatarView.getLayoutWidth(), -2);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(infoWidth, viewWidth * 3 / 1080);
		params.leftMargin = infoView.marginLeft;
		params.topMargin = infoView.marginTop + 25 * viewWidth / 1080;

		dividerLine.setLayoutParams(params);

		actionView.setMargins(infoView.marginLeft + infoWidth + 20 * viewWidth / 1080, infoView.marginTop, viewWidth, -2);
	}

	@Override
	public void bindUser(ProgramModel model) {
		nameView.setText(model.name);
		infoView.setText(model.singer);
		avatarView.loadImage((model.imageUrl), R.drawable.k30_yhjztx);
	}

	@Override
	public void bindData(Object item) {
		avatarView.setOnClickListener(this);
		clickArea.setOnClickListener(this);
		infoView.setVisible(true);
		super.bindData(item);
	}

	/**
	 * 列表项头像的点击事件
	 */
	@Override
	public void onClick(View v) {
		// 头像点击不进行响应
		if (v != avatarView.getView())
			super.onClick(v);
	}
}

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

		// All sizes scale from a 1080 px design. At 1080, the margin is 16, the image 170 by 226,
		// and the right padding 156.
		final int bgMargin = viewWidth * 16 / 1080;// bg左右各16px

		final int IMG_WIDTH = viewWidth * 170 / 1080;
		// Integer division comes first. For example, 170 gives 56*4 = 224, not 226.
		int IMG_HEIGHT = IMG_WIDTH / 3 * 4;

		final int iconTop = viewWidth * 22 / 1080; // 标题距离上边

		// 歌手歌名之间的间距
		final int infoInternal = viewWidth * 55 / 1080;

		final int rightPadding = viewWidth * 156 / 1080;
		final int rightMargin = viewWidth * 320 / 1080;

		final int camDownInterval = 20 * viewWidth / 1080;

		// Uses IMG_HEIGHT because the cover is laid out with that value as its width at line 749.
		final int infoWidth = viewWidth - (bgMargin * 2 + IMG_HEIGHT) - rightPadding - rightMargin - camDownInterval;

		// Width IMG_WIDTH/3*4, height IMG_WIDTH, centred vertically in the row.
		coverImage.setMargins(bgMargin, (viewHeight - IMG_WIDTH) / 2, IMG_WIDTH / 3 * 4, IMG_WIDTH);
		int topMargin = iconTop;
		titleLabel.setMargins(bgMargin + coverImage.getLayoutWidth(), topMargin, viewWidth - bgMargin - rightPadding - coverImage.getLayoutWidth(), -2);
		// Top is 2*iconTop + infoInternal. At 1080 that is 44+55 = 99.
		subtitleLabel.setMargins(titleLabel.leftMargin, topMargin + (infoInternal + topMargin), viewWidth - bgMargin - rightPadding - coverImage.getLayoutWidth(), -2);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(infoWidth, viewWidth * 3 / 1080);
		params.leftMargin = subtitleLabel.leftMargin;
		// The progress bar sits 25/1080 of the width below the subtitle top.
		params.topMargin = subtitleLabel.topMargin + 25 * viewWidth / 1080;

		progressView.setLayoutParams(params);

		downloadView.setMargins(subtitleLabel.leftMargin + infoWidth + 20 * viewWidth / 1080, subtitleLabel.topMargin, viewWidth, -2);
	}

	@Override
	public void bindProgram(ProgramModel model) {
		titleLabel.setText(model.name);
		subtitleLabel.setText(model.userName);
		coverImage.loadImage((model.imageUrl), R.drawable.k30_yhjztx);
	}

	@Override
	public void bind(Object item) {
		coverImage.setOnClickListener(this);
		itemLayout.setOnClickListener(this);
		subtitleLabel.setVisible(true);
		super.bind(item);
	}

	/**
	 * 列表项头像的点击事件
	 */
	@Override
	public void onClick(View v) {
		// 头像点击不进行响应
		if (v != coverImage.getView())
			super.onClick(v);
	}
}

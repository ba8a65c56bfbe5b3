/*
 * Transparent title bar with a two-button toggle on a centred background, plus a separate save
 * button. Clicking a toggle button moves the highlight drawable to it and calls onLeftChosen or
 * onRightChosen on the PlaybackListener. The save button calls onSettings, and the left area still
 * goes through BaseTitleBar's onBack.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class PlaybackTitleBar extends BaseTitleBar {
	/**
	 * These fields have no initializers because buildContent runs inside the superclass
	 * constructor; an initializer would reset them afterwards.
	 */
	LabelView playButton;
	LabelView pauseButton;
	LabelView saveButton;
	PlaybackListener listener2;

	public PlaybackTitleBar(Context context, int width, int height) {
		super(context, width, height);
	}

	/**
	 * Highlights the left button and clears the right one; used at build time and on a left click.
	 */
	private void resetState() {
		playButton.setBackgroundResource2(R.drawable.k30_kg_yx_db_anniu);
		pauseButton.setBackgroundResource2(0);
	}

	@Override
	public final void buildContent(Context c, int width, int height) {
		// Overrides the white background that BaseTitleBar set before calling buildContent.
		setBackgroundColor2(Color.TRANSPARENT);
		final int screenWidth = AppUtils.getScreenWidth(c);
		final int screenHeight = AppUtils.getScreenHeight(c);
		// An empty LabelView, set only because BaseTitleBar places centerView right after this
		// returns.
		centerView = new LabelView(c);
		int padding = screenWidth * 145 / 1080;
		int widths = screenWidth * 500 / 1080;
		int heights = screenWidth * 100 / 1080;
		ItemLayout midItemLayout = new ItemLayout(c);
		// Centres the box: at 1080 wide it is 500 by 100, placed at x 290 and y 22.
		midItemLayout.setMargins((screenWidth - widths) / 2, (padding - heights) / 2, widths, heights);
		midItemLayout.setBackgroundResource2(R.drawable.k30_kg_yx_db_anniu_bj);
		addChildWidget((ListBindable) midItemLayout);

		playButton = new LabelView(c);
		playButton.setMarginsDp(0, 0, 250, 100);
		playButton.setOnClickListener2(this);
		playButton.setButtonText(AppUtils.getString2(getContext(), R.string.yx_hx));
		playButton.setGravityAndStyle(Gravity.CENTER, 47, Color.WHITE);
		midItemLayout.addChildWidget(playButton);

		pauseButton = new LabelView(c);
		pauseButton.setMarginsDp(250, 0, 250, 100);
		pauseButton.setOnClickListener2(this);
		pauseButton.setButtonText(AppUtils.getString2(getContext(), R.string.yx_jh));
		pauseButton.setGravityAndStyle(Gravity.CENTER, 47, Color.WHITE);
		midItemLayout.addChildWidget(pauseButton);
		resetState();

		saveButton = new LabelView(getContext());
		saveButton.setMarginsDp(1603, 23,250, 100);
		saveButton.setButtonText(AppUtils.getString2(getContext(), R.string.work_bcsz));
		saveButton.setTextColor2(getColor3(R.color.white));
		saveButton.setTextSizePx(screenWidth * 47 / 1080);
		saveButton.setGravity2(Gravity.CENTER);
		saveButton.setBackgroundResource2(R.drawable.k30_kg_yx_db_anniu);
		saveButton.setPadding(0, 0, 0, 0);
		saveButton.setOnClickListener2(this);
		addChildWidget(saveButton);

	}

	public final void setPlaybackListener(PlaybackListener listener) {
		this.listener2 = listener;
	}

	/**
	 * 触发点击事件
	 */
	@Override
	public final void onClick(View v) {
		// Lets BaseTitleBar handle the left area first.
		super.onClick(v);
		if (v == playButton.getView()) {
			resetState();
			listener2.onLeftChosen();
		} else if (v == pauseButton.getView()) {
			pauseButton.setBackgroundResource2(R.drawable.k30_kg_yx_db_anniu);
			playButton.setBackgroundResource2(0);
			listener2.onRightChosen();
		}else if (v == saveButton.getView()) {
			listener2.onSettings();
		}
	}
}

/*
 * Abstract title bar laid out in three parts: a clickable left area holding the title, a clickable
 * right area holding an icon, and a centre view that the subclass builds in buildContent. All
 * sizes scale with the screen width. Clicks on the left area call the PageVisibilityListener's
 * onBack.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;
import android.view.View;

import com.ralnenix.common.titlebar.SubtitleView;
import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public abstract class BaseTitleBar extends ItemLayout implements
		View.OnClickListener {

	public BaseTitleBar(Context c, int width, int height) {
		super(c, width, height);
		this.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.title_bg_color_white_new));
		int margin = AppUtils.getScreenWidth(c) * 35 / 1080;
		int imgWidth = AppUtils.getScreenWidth(c) * 88 / 1080;
		int tittleTextWeight = AppUtils.getScreenWidth(c) * 200 / 1080;
		int tittleTextHeight = AppUtils.getScreenWidth(c) * 145 / 1080;
		int s = AppUtils.getScreenWidth(c) * 102 / 1080;
		// At 1080 wide, margin is 35, imgWidth 88 and s 102, so centerWidth is width minus 330.
		int centerWidth = width - imgWidth - s - margin * 4;
		ItemLayout leftLayout = new ItemLayout(c, width, height);
		leftLayout.setMargins(0, 0, imgWidth + margin, height);
		// Ids 100 and 101 are the values onClick checks.
		leftLayout.setId(100);
		leftLayout.setOnClickListener2(this);
		addChildWidget((ListBindable) leftLayout);
		titleText = new LabelView(c);
		titleText.setMargins(0, 0, tittleTextWeight, tittleTextHeight);
		leftLayout.addChildWidget(titleText);

		ItemLayout rightLayout = new ItemLayout(c, width, height);
		rightLayout.setMargins(width - imgWidth - margin, 0, imgWidth
				+ margin, height);
		rightLayout.setId(101);
		rightLayout.setOnClickListener2(this);
		addChildWidget((ListBindable) rightLayout);
		iconView = new SubtitleView(c);
		iconView.setMargins(0, 16, s, s);
		rightLayout.addChildWidget(iconView);

		// Called from this constructor, before any subclass field initializers run; it must set
		// centerView, which the next line uses.
		buildContent(c, centerWidth, height);
		// The centre starts at imgWidth plus two margins, which is 158 at 1080 wide.
		centerView.setMargins(imgWidth + margin + margin, 0, centerWidth,
				height);
		addChildWidget(centerView);

	}

	public final void setTitle(int title) {
		// The title is shown as a background resource, not as text.
		titleText.setBackgroundResource2(title);
		titleText.setVisibility2(View.VISIBLE);
	}

	protected ListBindable centerView;
	protected LabelView titleText;
	protected SubtitleView iconView;

	public abstract void buildContent(Context c, int width, int height);

	public final void setTitleBarListener(PageVisibilityListener listener) {
		this.listener = listener;
	}

	protected PageVisibilityListener listener;

	/**
	 * 触发点击事件
	 */
	@Override
	public void onClick(View v) {
		if (listener != null) {

			// Nothing happens without a listener.
			if (v.getId() == 100) {
				listener.onBack();
			} else if (v.getId() == 101) {
				// no action for the right button
			}
		}
	}

}

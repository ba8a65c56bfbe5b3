/*
 * Horizontal bar of itemCount tap targets, each a vertical LinearLayout with an icon above a
 * label, placed in a RowLayout. Sizes come from a 1080-wide design scaled to the real screen
 * width. The ItemBindListener fills each icon and label once at construction. Taps go through
 * onClick, which turns the view id back into an index and hands all icons and labels to bindItems.
 * A thin line is added last with no alignment rule.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.common.ui.RowLayout;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

/** Tab bar displays a row of buttons, each with an icon above a label. */
public final class TabBar extends ContainerView implements View.OnClickListener {
	public TabBar(Context context, int itemNum, ItemBindListener listener) {
		super(context);
		idBase = 1000;
		iconHeight = 82;
		iconWidth = 104;
		textSize = 33;
		gap = 13;
		this.setBackgroundColor2(0xFFf8f8f8);
		screenHeight = AppUtils.getScreenHeight(context);
		screenWidth = AppUtils.getScreenWidth(context);
		// Example: a 720-pixel-wide screen gives 720 * 165 / 1080 = 110 pixels of bar height.
		barHeight = screenWidth*165/1080;

		// first container for select holder.
		this.itemCount = itemNum;
		this.listener = listener;
		this.container = new RowLayout(getContext());
		this.container.setMargins(0, 0, screenWidth, barHeight);
		this.addChildWidget((ListBindable) this.container);

		icons = new LabelView2[itemCount];
		labels = new LabelView2[itemCount];

		for (int index = 0; index < itemCount; index++) {
			RowLayout row = this.container;
			LinearLayout holder = new LinearLayout(getContext());
			// Ids start at idBase so onClick can recover the index by subtraction.
			holder.setId(index + idBase);
			holder.setOrientation(LinearLayout.VERTICAL);
			holder.setOnClickListener(this);

			LinearLayout.LayoutParams barPM = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Equal weights split the row evenly among the items.
			barPM.weight = 1;
			holder.setLayoutParams(barPM);
			row.appendChildView(holder);

			// icon
			int nIconHeight = iconHeight * screenWidth / 1080;
			// Width keeps the 104:82 design ratio; e.g. at 720 wide the height is 54 and the width
			// is 104 * 54 / 82 = 68.
			int nIconWidth = iconWidth * nIconHeight / iconHeight;
			// Text size is the raw design value and is not scaled to screen width.
			int nTextSize = textSize;
			int nGap = gap * screenWidth / 1080;
			LinearLayout.LayoutParams prms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			prms.width = nIconWidth;
			prms.height = nIconHeight;
			prms.topMargin = nGap;
			icons[index] = new LabelView2(getContext());
			holder.addView(icons[index].getView(), prms);

			// text
			LinearLayout.LayoutParams prms2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			prms2.topMargin = nGap;
			this.labels[index] = new LabelView2(getContext());
			this.labels[index].setTextColor4(AppUtils.getColor2(getContext(), R.color.main_btn_nor));
			this.labels[index].setTextSize2(nTextSize);
			holder.addView(this.labels[index].getView(), prms2);

			// initial binding
			if (this.listener != null) {
				// Runs once per item, before the holder's gravity is set.
				this.listener.bindItem(index, icons[index], this.labels[index]);
			}

			holder.setGravity(Gravity.CENTER);
		}

		// Line thickness is 3 design pixels scaled to screen width.
		int h = screenWidth*3/1080;

		// line
		LabelView2 line = new LabelView2(getContext());
		line.setMargins(0, 0, -1, h);
		line.setBackgroundColor2(AppUtils.getColor2(getContext(), R.color.title_line_color));
		this.addChildWidget(line);
	}

	ItemBindListener listener;

	RowLayout container;

	/** Passes all icons and labels to the listener if the index is in range. */
	public final void notifySelected(int index) {
		// Clicks on ids outside the holder range are dropped here.
		if (index >= 0 && index < itemCount) {
			if (listener != null) {
				listener.bindItems(index, icons, labels);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		// Only holders have this listener, so the id minus idBase is their index.
		notifySelected(v.getId() - idBase);
	}

	public LabelView2[] icons, labels;

	protected final int idBase;

	protected int itemCount = 4, iconHeight, iconWidth, textSize, gap, screenHeight, screenWidth;

	private int barHeight;
}

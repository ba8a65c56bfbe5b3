/*
 * Builds one effect grid cell: a framed icon tile with a single-line white label below it. The
 * frame is the background container, which WorkGridAdapter swaps between selected and unselected
 * drawables. The icon and label are filled in per position by the adapter.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.widget.ImageView;

import com.ralnenix.common.ui.ArrowIcon;
import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;

public final class WorkItemView extends ContainerView {

	ArrowIcon icon;
	ContainerView background;
	LabelView2 label;
	final WorkDialog owner;
	 
	public WorkItemView(final WorkDialog owner1,Context context, final int width,int screenWidth) {
		super(context, width, -2);
		this.owner = owner1;
			// At screenWidth 1080 the tile is 172 by 133 px, the same reference size the icon is
			// laid out against below.
			int iconWidth = screenWidth * 172 / 1080;
			int iconHeight = screenWidth * 133 / 1080;
			background = new ContainerView(context);
			background.setMargins(0, 0, iconWidth,iconHeight);
			background.setBackgroundResource(R.drawable.k30_yxms_wdj);
			addChild((ListBindable) background);
			icon = new ArrowIcon(context);
			icon.setScaleType(ImageView.ScaleType.FIT_XY);
			// The 10-unit offsets and margins on every side inset the icon inside the tile so the
			// frame drawable shows around it.
			icon.setScaledLayout(10, 10,172,133);
			icon.setRightMargin(10);
			icon.setBottomMargin(10);
			background.addChild(icon);
			label = new LabelView2(context); label.setTextColor(-1);
			// The label starts at 133, the tile's height, so it sits directly under the icon.
			label.setScaledLayout(0, 133, -1, -2);
			label.setTextSize(30); label.setMaxLines(1); addChild(label);
	}
	
}

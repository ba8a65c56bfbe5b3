/*
 * Builds one option tile: a colored block centered near the top and a centered title label under
 * it. Sizes come from the screen width measured against a 1080-pixel design. Height left over
 * after the block and the text is split into thirds: one third above the block and two around the
 * label.
 */
package com.ralnenix.common.activity.base;

import android.content.Context;

import com.ralnenix.common.ui.ItemLayout;
import com.ralnenix.common.ui.LabelView;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;

public final class OptionItemView extends ItemLayout {
	
	protected int itemSize = 86;
	protected int itemGap = 81;
	protected int iconGap = 33;
	protected int textSize = 16;
	
	LabelView iconView;
	LabelView labelView;
	
	public OptionItemView(Context context, int width, int height, int colorValue, String title) {
		super(context, width, height);
		
		AppUtils.getScreenHeight(getContext());
		int w = AppUtils.getScreenWidth(getContext());
		
		int rw = itemSize * w/1080;
		// rw2 becomes the block's width and keeps the 81:86 ratio to its height rw; at screen
		// width 720, rw is 57 and rw2 is 53 after integer truncation.
		int rw2 = itemGap * rw / itemSize;
		int hpx = iconGap * w / 1080;
		// With height 200 on a 1080-wide screen, margin is (200-86-33)/3 = 27. The label then
		// starts at 113 and is 87 tall, so it ends exactly at 200.
		int margin = (height - rw - hpx)/3;
		
		iconView = new LabelView(context);
		iconView.setMargins((width - rw2) / 2, margin, rw2, rw);
        addChildWidget(iconView);
        
        iconView.setBackgroundResource2(colorValue);
		
        labelView = new LabelView(context);
        labelView.setMargins(0, rw + margin, width, 2 * margin + hpx);
        addChildWidget(labelView);
                
		labelView.setTextColor2(context.getResources().getColor(R.color.main_btn_nor));
		labelView.setTextSizePx(hpx);
		labelView.setText2(title);
        labelView.setGravity2(17);
	}
}

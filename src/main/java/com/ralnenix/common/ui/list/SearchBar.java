/*
 * Fixed-style search header 150 dp tall over a title-colored background. A rounded light-gray
 * field, 98 dp tall and inset 37 on each side, is centered in it. The field holds a search icon
 * and a title label that starts with a string resource. A 3 dp line is aligned to the bottom. The
 * title-setting methods all just replace the label's text.
 */
package com.ralnenix.common.ui.list;

import android.content.Context;
import android.widget.RelativeLayout;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.common.ui.ListBindable;
import com.ralnenix.kalaok.R;
import com.ralnenix.karaoke.utils.AppUtils;
import com.ralnenix.karaoke.utils.RoundedDrawables;

// encapsulate a search bar, including a title label
public final class SearchBar extends ContainerView {
	LabelView2 titleView;
	
	public SearchBar(Context context, String title) {
		this(context);
		// Runs after the full default layout, so this overwrites the initial resource string in
		// the title.
		this.setTitle(title);
	}
	
	
	
	public SearchBar(Context context) {
		super(context);
		// init with default style
				this.setMarginsDp(0, 0, -1, 150);
				
				// background
				ContainerView bg = new ContainerView(context);
				bg.setMarginsDp(0, 0, -1, 150);
				bg.setBackgroundColor2(AppUtils.getColor2(context, R.color.old_title_bg_color));
				this.addChildWidget((ListBindable) bg);
				
				// rounded search field
				ContainerView sb = new ContainerView(context);
				getContext();
				// Corner radius is 20 scaled to screen width; the fill is opaque light gray.
				sb.setBackground(RoundedDrawables.createSolidRoundRect(0xFFeeeeee, AppUtils.scaleWidth(getContext(),20)));
				sb.setMarginsDp(37, 0, -1, 98);
				// Right margin is set directly because setMarginsDp only takes left, top, width
				// and height.
				sb.marginRight=AppUtils.scaleWidth(context, 37);
				this.addChildWithRule(sb, RelativeLayout.CENTER_IN_PARENT);
				
				// search icon
				LabelView2 lv = new LabelView2(context);
				lv.setBackgroundResource2(R.drawable.k30_sq_ss);
				lv.setMarginsDp(22, 0, 62, 62);
				sb.addChildWithRules(lv, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);

				// title
				this.titleView = new LabelView2(context);
				// Left 117 dp clears the icon, which starts at 22 and is 62 wide; width and height
				// -2 let the label size itself.
				this.titleView.setMarginsDp(117, 0, -2, -2);
				this.titleView.setText4(AppUtils.getString2(context, R.string.mv_qsrgqmhgsm));
				this.titleView.setTextSizeAndColor(45, AppUtils.getColor2(context, R.drawable.tv_gray));
				sb.addChildWithRules(this.titleView, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_LEFT);
				
				// bottom line
				LabelView2 bright = new LabelView2(context);
				bright.setBackgroundColor2(AppUtils.getColor2(context, R.color.title_line_color));
				bright.setMarginsDp(0, 0, -1, 3);
				this.addChildWithRule(bright, RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

	public final void setTitle(String title) {
		this.titleView.setText4(title);
	}

	/**
	 * Both aliases only change the title text.
	 */
	public final void setHint(String title) { setTitle(title); }
	public final void setText(String title) { setTitle(title); }
}

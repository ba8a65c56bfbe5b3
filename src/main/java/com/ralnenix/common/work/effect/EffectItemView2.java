/*
 * Builds one grid cell: a square icon, a badge of the same size stacked on it and hidden until
 * EffectAdapter shows it for the active effect, and a horizontally centred label below.
 */
package com.ralnenix.common.work.effect;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnenix.common.ui.ContainerView;
import com.ralnenix.common.ui.ImageBox;
import com.ralnenix.common.ui.LabelView2;
import com.ralnenix.kalaok.R;

public final class EffectItemView2 extends ContainerView {
	
	final EffectDialog owner;
	ImageBox icon;
	ImageBox badge;
	LabelView2 label;

	
	public EffectItemView2(EffectDialog dialog, Context context, int w,
			int screenWidth) {
		
		super(context, w, -2);
		this.owner = dialog;
		
		// The icon side uses the same 195/1080 scale the adapter uses for the cell width, so the
		// icon fills the cell: 195 at width 1080.
		int k30_zb_icon3_w =  screenWidth * 195/1080;
		
	    this.icon = new ImageBox(context);
	    this.icon.setScaleType3(ImageView.ScaleType.FIT_XY);
		this.icon.setMargins(0, 0, k30_zb_icon3_w, k30_zb_icon3_w);
		addChildWidget(this.icon);
		
	    this.badge = new ImageBox(context);
	    this.badge.setScaleType3(ImageView.ScaleType.FIT_XY);
		this.badge.setMargins(0, 0, k30_zb_icon3_w, k30_zb_icon3_w);
		this.badge.setVisibility2(View.GONE);
		
		this.badge.setBackgroundResource2(R.drawable.k30_zb_dj2);
		
		addChildWidget(this.badge);
		
	    this.label = new LabelView2(context);
	    this.label.setTextColor4(dialog.activity.getResources().getColor(R.color.effect_color));
		// Starting at the icon's side length places the label just under the icon.
		this.label.setMargins(0, k30_zb_icon3_w, -1, -2);
		this.label.setTextSize2(40);
		this.label.setGravity3(1);
		
		
		addChildWidget(this.label);
		
	}

}
